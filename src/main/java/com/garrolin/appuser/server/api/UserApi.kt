package com.garrolin.appuser.server.api

import com.garrolin.appuser.server.entity.AliApplyResult
import com.garrolin.appuser.server.entity.ConsumeDetail
import com.garrolin.appuser.server.entity.Coupon
import com.garrolin.appuser.server.entity.GoldDetail
import com.garrolin.appuser.server.entity.MsgNum
import com.garrolin.appuser.server.entity.Order
import com.garrolin.appuser.server.entity.TicketFolder
import com.garrolin.appuser.server.entity.UserFrame
import com.garrolin.appuser.server.entity.UserRecList
import com.garrolin.appuser.server.entity.VoteRecord
import com.garrolin.appuser.server.entity.WithdrawProcess
import com.garrolin.appuser.server.entity.result.Consume
import com.garrolin.appuser.server.entity.result.ReadHistoryResult
import com.garrolin.appuser.server.entity.result.UpGradeResult
import com.garrolin.appuser.server.result.WithDrawList
import com.garrolin.appuser.server.result.WithdrawHistory
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.UserCard
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Retrofit service for the user centre. Paths are relative, so they resolve against the base URL
 * of the Retrofit instance that creates this interface, and that base URL must end with a slash.
 * Each call returns a cold Observable: nothing is sent until it is subscribed, and each new
 * subscription sends the request again. A retry or a second subscriber therefore repeats POSTs
 * such as withdrawApply, exchange or logout. A response outside the 2xx range reaches onError as
 * an HttpException, not as a ServerResult, so callers handle both paths. GET methods put every map
 * entry into the query string, and an empty map adds no parameters. A null key or value inside the
 * map makes Retrofit throw before any request is sent. POST methods pass the whole map to the
 * converter registered on the Retrofit instance, and it becomes the request body.
 */
interface UserApi {
    /*用户信息页面*/
    @GET("user/home")
    fun userPage(@QueryMap params: Map<String, String>): Observable<ServerResult<UserPage>>

    /*用于判断用户信息编辑时是否有积分可领取*/
    @POST("task/isReceive")
    fun taskInfo(@Body body: Map<String, String>): Observable<ServerResult<TaskReceive>>

    /*用户信息更新*/
    @POST("user/updateUserInfo")
    fun updateUser(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>

    /*用户签名信息*/
    @GET("post/card/getCardList")
    fun getCards(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<UserCard>>>
    /*设置用户签名*/
    @POST("post/card/updateUserCard")
    fun setCard(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>


    /**账户*/
    /*获取用户收藏列表*/
    @GET("booklist/getMyBooklist")
    fun getCollection(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<CollectionList>>>
    /*获取用户头像框列表*/
    @GET("frame/getFrameList")
    fun getFrames(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<UserFrame>>>
    /*获取订单信息*/
    @GET("order/recharge/list")
    fun orders(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Order>>>
    /*提交反馈信息*/
    @POST("feedback/addFeedbackInfo")
    fun suggest(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
    /*获取会员信息*/
    @GET("user/getVipUserInfo")
    fun upgradeInfo(@QueryMap params: Map<String, String>): Observable<ServerResult<UpGradeResult>>
    /*获取本月票券收益*/
    @GET("order/consume/details/list")
    fun consumeDetails(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<ConsumeDetail>>>
    /*获取历史票券收益*/
    @GET("order/consume/list")
    fun consumes(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Consume>>>
    /*获取用户投票汇总数据*/
    @GET("ticket/getTicketFolder")
    fun ticketFolder(@QueryMap params: Map<String, String>): Observable<ServerResult<TicketFolder>>

    /*获取用户投票记录*/
    @GET("ticket/getUserSendRecord")
    fun voteRecord(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<VoteRecord>>>
    /*提现金额列表*/
    @GET("withdraw/getWithdrawGearListByUser")
    fun withdraw(@QueryMap params: Map<String, String>): Observable<ServerResult<WithDrawList>>
    /*获取支付宝免密授权地址*/
    @GET("withdraw/getAuthInfo")
    fun withdrawAli(@QueryMap params: Map<String, String>): Observable<ServerResult<AliApplyResult>>
    /*提现申请*/
    @POST("withdraw/withdrawApply")
    fun withdrawApply(@Body body: Map<String, String>): Observable<ServerResult<WithdrawProcess>>
    /*提现列表*/
    @GET("withdraw/getWithdrawApplyListByUser")
    fun withdrawHistory(@QueryMap params: Map<String, String>): Observable<ServerResult<WithdrawHistory>>
    /*我的券*/
    @GET("coupon/findList")
    fun coupons(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Coupon>>>
    /*获取积分明细列表*/
    @GET("gold/tx/list")
    fun goldList(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<GoldDetail>>>
    /*积分兑换*/
    @POST("gold/exchange")
    fun exchange(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
    /*我的阅读历史*/
    @GET("readrecord/getUserReadRecordList")
    fun readHistory(@QueryMap params: Map<String, String>): Observable<ServerResult<ReadHistoryResult>>
    /*删除阅读历史*/
    @POST("readrecord/addOrDeleteUserReadRecord")
    fun deleteReading(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>

    /*设置绑定QQ*/
    @POST("user/bindQq")
    fun bindQQ(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
    /*设置绑定微信*/
    @POST("user/bindWechat")
    fun bindWx(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
    /**退出登录**/
    @POST("login/logout")
    fun logout(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
    /*个人中心可能喜欢draw列表*/
    @GET("recom/config/listRecomRegion")
    fun mineRec(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<UserRecList>>>
    /*消息未读数*/
    @GET("notice/getUnreadNum")
    fun getMsg(@QueryMap params: Map<String, String>): Observable<ServerResult<MsgNum>>
    /*绑定微信提现*/
    @POST("withdraw/bindWechat")
    fun bindWeChat(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /*绑定支付宝提现*/
    @POST("withdraw/bindAlipay")
    fun bindAlipay(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>
}
