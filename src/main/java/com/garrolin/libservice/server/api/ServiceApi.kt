package com.garrolin.libservice.server.api

import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.LoginActive
import com.garrolin.libservice.server.entity.ad.StrategyResult
import com.garrolin.libservice.server.entity.common.AdConfig
import com.garrolin.libservice.server.entity.common.GlobalResult
import com.garrolin.libservice.server.entity.common.ValueParams
import com.garrolin.libservice.server.entity.common.result.AdShowResult
import com.garrolin.libservice.server.entity.common.result.EnumListResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.common.result.UpdateResult
import com.garrolin.libservice.server.entity.community.Blog
import com.garrolin.libservice.server.entity.community.Comment
import com.garrolin.libservice.server.entity.community.CommentResult
import com.garrolin.libservice.server.entity.home.ChannelResult
import com.garrolin.libservice.server.entity.home.LibraryResult
import com.garrolin.libservice.server.entity.home.PreferResult
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.pay.MemberResult
import com.garrolin.libservice.server.entity.read.result.BiliResult
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DiscountResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.FreshResult
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.WxServiceResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.LoginResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.result.ParamResult
import com.garrolin.libservice.server.result.RewardResult
import com.garrolin.libservice.server.result.ScheduleResult
import com.garrolin.libservice.server.result.TaskResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * @Desc 云端接口
 */
interface ServiceApi {
    /**
     * 设置阅读偏好
     */
    @POST("adm/userReadPref/addUserReadPref")
    fun setPrefer(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 获取阅读偏好
     */
    @GET("adm/userReadPref/getReadPref")
    fun userPrefer(@QueryMap params: Map<String, String>): Observable<ServerResult<PreferResult>>

    /**
     * 分类筛选参数
     */
    @GET("classify/getBookClassifyListByParams")
    fun getSortParams(@QueryMap params: Map<String, String>): Observable<ServerResult<SortParamResult>>

    /**
     * 频道列表
     */
    @GET("channel/getChannelListByLevelId")
    fun getChannel(@QueryMap params: Map<String, String>): Observable<ServerResult<ChannelResult>>

    /**
     * 获取弹窗广告
     */
    @GET("recommend/getPopByPageType")
    fun getPop(@QueryMap params: Map<String, String>): Observable<ServerResult<PopAdResult>>

    /**
     * 按key获取参数
     */
    @GET("global/getValueByKey")
    fun valueParams(@QueryMap params: Map<String, String>): Observable<ServerResult<ValueParams>>

    /**
     * 点击日志
     */
    @POST("book/exp/saveBookClick")
    fun bookClick(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 曝光日志
     */
    @POST("book/exp/saveBookExp")
    fun bookExpose(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 充值钻石页
     */
    @GET("gear/getGearListByUser")
    fun chargeList(@QueryMap params: Map<String, String>): Observable<ServerResult<ChargeResult>>

    /**
     * 充值月卡页
     */
    @GET("gear/getGearListByUser")
    fun chargeVipList(@QueryMap params: Map<String, String>): Observable<ServerResult<ChargeResult>>

    /**
     * 目录
     */
    @GET("chapter/getChapterListByBookId")
    fun getChapters(@QueryMap params: Map<String, String>): Observable<ServerResult<ChapterResult>>

    /**
     * 获取VIP折扣
     */
    @GET("account/getVipDiscount")
    fun getDiscount(@QueryMap params: Map<String, String>): Observable<ServerResult<DiscountResult>>

    /**
     * 圈子帖子列表
     */
    @GET("apppost/getAppPostListByCircleId")
    fun getCircleBlog(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Blog>>>

    /**
     * 广告全局参数
     */
    @GET("adm/adGlobalParam/getParamList")
    fun getParam(@QueryMap params: Map<String, String>): Observable<ServerResult<ParamResult>>

    /**
     * 广告排期列表
     */
    @GET("adm/adSchedule/getScheduleList")
    fun getSchedule(@QueryMap params: Map<String, String>): Observable<ServerResult<ScheduleResult>>

    /**
     * 广告策略列表
     */
    @GET("adm/adStrategy/getStrategyList")
    fun getStrategy(@QueryMap params: Map<String, String>): Observable<ServerResult<StrategyResult>>

    /**
     * 通用参数
     */
    @GET("global/getValueByKey")
    fun getParams(@QueryMap params: Map<String, String>): Observable<ServerResult<GlobalResult>>

    /**
     * 广告配置列表
     */
    @GET("adconfig/getAdConfigList")
    fun getAdConfig(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<AdConfig>>>

    /**
     * 广告是否展示
     */
    @GET("adconfig/getAdShowStatus")
    fun showAd(@QueryMap params: Map<String, String>): Observable<ServerResult<AdShowResult>>

    /**
     * 第三方账号信息
     */
    @GET("user/getUserOtherAccount")
    fun getThirdInfo(@QueryMap params: Map<String, String>): Observable<ServerResult<ThirdResult>>

    /**
     * VIP信息
     */
    @GET("advertMember/getAdvertMember")
    fun vipInfo(@QueryMap params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 用户信息
     */
    @GET("user/getUserInfo")
    fun getUserInfo(@QueryMap params: Map<String, String>): Observable<ServerResult<UserResult>>

    /**
     * 频道推荐区
     */
    @GET("recommend/getRecommendRegionListByChannelId")
    fun getChannelData(@QueryMap params: Map<String, String>): Observable<ServerResult<LibraryResult>>

    /**
     * 账户
     */
    @GET("account/getAccountByUser")
    fun getAccount(@QueryMap params: Map<String, String>): Observable<ServerResult<AccountResult>>

    /**
     * 短信
     */
    @POST("login/getPhoneCode")
    fun getCode(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 我的任务
     */
    @GET("task/getTaskList")
    fun tasks(@QueryMap params: Map<String, String>): Observable<ServerResult<TaskResult>>

    /**
     * 批量下载章节
     */
    @GET("chapter/batchDownload")
    fun downloadChapters(@QueryMap params: Map<String, String>): Observable<ServerResult<DownloadResult>>

    /**
     * 会员充值
     */
    @POST("order/memberRecharge")
    fun chargeMember(@Body params: Map<String, String>): Observable<ServerResult<MemberResult>>

    /**
     * 创建充值订单
     */
    @POST("order/recharge")
    fun createOrder(@Body params: Map<String, String>): Observable<ServerResult<PaymentResult>>

    /**
     * 编辑书单
     */
    @POST("booklist/editBooklist")
    fun editCollection(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 添加或移除书架
     */
    @POST("bookrack/addOrDeleteBookRack")
    fun manageShell(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 视频再次奖励
     */
    @GET("task/getVideoAgainReward")
    fun secondReward(@QueryMap params: Map<String, String>): Observable<ServerResult<RewardResult>>

    /**
     * 自动更新
     */
    @GET("update/autoUpdate")
    fun getUpdate(@QueryMap params: Map<String, String>): Observable<ServerResult<UpdateResult>>

    /**
     * 视频奖励回调
     */
    @GET("reward/adCallback")
    fun videoReward(@QueryMap params: Map<String, String>): Observable<ServerResult<RewardResult>>

    /**
     * 发布评论
     */
    @POST("reply/replyComment")
    fun comment(@Body params: Map<String, String>): Observable<ServerResult<CommentResult>>

    /**
     * 点赞
     */
    @POST("thumb/thumbOrCancel")
    fun likeComment(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 评论列表
     */
    @GET("reply/getReplyListByPostId")
    fun getComment(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /**
     * 评论详情列表
     */
    @GET("reply/getReplyList")
    fun getReplyByPage(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /**
     * 评论详情列表
     */
    @GET("reply/getReplyList")
    fun replyList(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Comment>>>

    /**
     * 删除评论
     */
    @POST("apppost/deletePostReply")
    fun deleteComment(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 举报
     */
    @POST("comment/addCommengReport")
    fun report(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 验证码登录
     */
    @POST("login/verify")
    fun loginVerify(@Body params: Map<String, String>): Observable<ServerResult<LoginResult>>

    /**
     * 手机号登录
     */
    @POST("login/phone")
    fun loginPhone(@Body params: Map<String, String>): Observable<ServerResult<LoginResult>>

    /**
     * qq登录
     */
    @POST("login/qq")
    fun loginQQ(@Body params: Map<String, String>): Observable<ServerResult<LoginResult>>

    /**
     * 微信登录
     */
    @POST("login/wechat")
    fun loginWx(@Body params: Map<String, String>): Observable<ServerResult<LoginResult>>

    /**
     * 登录激活
     */
    @POST("login/active")
    fun loginActive(@Body params: Map<String, String>): Observable<ServerResult<LoginActive>>

    /**
     * 获取联系客服微信号
     */
    @GET("global/getCsUrl")
    fun serviceWx(@QueryMap params: Map<String, String>): Observable<ServerResult<WxServiceResult>>

    /**
     * 绑定手机
     */
    @POST("user/bindPhone")
    fun bindPhone(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 任务领取状态
     */
    @POST("task/isReceive")
    fun taskInfo(@Body params: Map<String, String>): Observable<ServerResult<TaskReceive>>

    /**
     * 是否已领取新手奖励
     */
    @GET("newbie/isNewbieReceive")
    fun isFresh(@QueryMap params: Map<String, String>): Observable<ServerResult<FreshResult>>

    /**
     * 关闭签到提醒
     */
    @POST("task/closeRemind")
    fun closeReminder(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 打开签到提醒
     */
    @POST("task/openRemind")
    fun openReminder(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 枚举列表
     */
    @GET("enum/getMap")
    fun enumList(@QueryMap params: Map<String, String>): Observable<ServerResult<EnumListResult>>

    /**
     * 分享
     */
    @POST("apppost/share")
    fun share(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 获取推广书籍
     */
    @GET("creative/getSpreadBook")
    fun biliLink(@QueryMap params: Map<String, String>): Observable<ServerResult<BiliResult>>

}
