package com.garrolin.appuser.server.api

import com.garrolin.appuser.server.entity.Group
import com.garrolin.appuser.server.entity.ReadTime
import com.garrolin.appuser.server.entity.result.AutoNewResult
import com.garrolin.appuser.server.entity.result.ShellResult
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.common.result.PopAdResult
import com.garrolin.libservice.server.entity.read.result.AutoResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 书架接口：书架、置顶、分组、阅读时长、自动购买
 */
interface ShelfApi {
    /** 书架列表 */
    @GET("bookrack/getBookRackList")
    fun getShelf(@QueryMap params: Map<String, String>): Observable<ServerResult<ShellResult>>

    /** 置顶 */
    @POST("bookrack/setTop")
    fun setTop(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 取消置顶 */
    @POST("bookrack/cancelTop")
    fun cancelTop(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 移出书架 */
    @POST("bookrack/deleteBookRack")
    fun deleteShelf(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 分组列表 */
    @GET("bookrack/group/list")
    fun getShelfGroup(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Group>>>

    /** 分组详情 */
    @GET("bookrack/group/detail")
    fun groupDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<ShellResult>>

    /** 新建分组 */
    @POST("bookrack/group/add")
    fun addGroup(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 重命名分组 */
    @POST("bookrack/group/update")
    fun updateGroup(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 删除分组 */
    @POST("bookrack/group/delete")
    fun deleteGroup(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 移入分组 */
    @POST("bookrack/group/insert")
    fun insertGroup(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 移出分组 */
    @POST("bookrack/group/remove")
    fun removeFromGroup(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 阅读时长 */
    @GET("readrecord/getReadTime")
    fun getReadTime(@QueryMap params: Map<String, String>): Observable<ServerResult<ReadTime>>

    /** 弹窗 */
    @GET("recommend/getPopByPageType")
    fun getPop(@QueryMap params: Map<String, String>): Observable<ServerResult<PopAdResult>>

    /** 是否自动购买 */
    @GET("autobuy/getAutoBuyStatus")
    fun getAuto(@QueryMap params: Map<String, String>): Observable<ServerResult<AutoResult>>

    /** 自动购买信息 */
    @GET("autobuy/getAutoBuyInfo")
    fun getAutoNew(@QueryMap params: Map<String, String>): Observable<ServerResult<AutoNewResult>>

    /** 自动购买开关 */
    @POST("autobuy/setAutoBuy")
    fun setAuto(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>
}
