package com.garrolin.appmsg.server

import com.garrolin.appmsg.server.entity.BagDetail
import com.garrolin.appmsg.server.entity.BonusUser
import com.garrolin.appmsg.server.entity.ClickResult
import com.garrolin.appmsg.server.entity.MsgBag
import com.garrolin.appmsg.server.entity.MsgChannel
import com.garrolin.appmsg.server.entity.MsgItem
import com.garrolin.appmsg.server.entity.MsgJump
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.home.MessageBody
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 消息接口：消息分类、通知列表、跳转、福袋
 */
interface MsgApi {
    /** 消息分类 */
    @GET("notice/getNoticeTypeList")
    fun getMsgChannel(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<MsgChannel>>>

    /** 通知列表 */
    @GET("notice/getNoticeList")
    fun getMsgBag(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<MsgBag>>>

    /** 点赞、评论通知列表 */
    @GET("notice/getThumbNoticeList")
    fun getMsgLike(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<MsgItem>>>

    /** 通知跳转 */
    @GET("notice/getJumpInfo")
    fun msgJump(@QueryMap params: Map<String, String>): Observable<ServerResult<MsgJump>>

    /** 福袋详情 */
    @GET("bag/getBagDetail")
    fun bagDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<BagDetail>>

    /** 开福袋 */
    @POST("bag/openBag")
    fun openBag(@Body params: Map<String, String>): Observable<ServerResult<ClickResult>>

    /** 福袋手气榜 */
    @GET("bag/getBonusRank")
    fun bagRank(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<BonusUser>>>

    /** 福袋聊天 */
    @GET("bag/getChatList")
    fun getBagChat(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<MessageBody>>>

    /** 福袋发言 */
    @POST("bag/addChat")
    fun addBagChat(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>
}
