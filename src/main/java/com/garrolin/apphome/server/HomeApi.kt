/*
 * Declares the home module's HTTP endpoints as a Retrofit service. Each method maps to one
 * relative path and returns an RxJava3 Observable of a ServerResult that wraps a typed payload.
 * The GET methods turn every entry of the given map into a query parameter. The POST methods send
 * the map as the request body, using whichever converter the Retrofit instance registers. Because
 * the paths have no leading slash, Retrofit resolves them against the base URL's path. Three pairs
 * share a URL: repoParams and getSortParams, getMore and searchRegion, and libraryClick and
 * popClick.
 */
package com.garrolin.apphome.server

import com.garrolin.apphome.server.entity.result.GuessResult
import com.garrolin.apphome.server.entity.result.MoreResult
import com.garrolin.apphome.server.entity.result.RepoParamResult
import com.garrolin.apphome.server.entity.result.RepoResult
import com.garrolin.apphome.server.entity.result.SearchRegionResult
import com.garrolin.apphome.server.entity.result.SearchResult
import com.garrolin.apphome.server.entity.result.SearchTypeResult
import com.garrolin.apphome.server.entity.result.SortNovelResult
import com.garrolin.apphome.server.entity.result.SortResult
import com.garrolin.apphome.server.entity.result.VariousResult
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.read.TagItem
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Has no implementation of its own; an instance comes from Retrofit's create call, which needs an
 * RxJava3 call adapter to return these Observable types. The map parameters are non-null, so
 * callers with nothing to send pass an empty map, which adds no query parameters. Each method
 * declares its own response type, so two methods on one path decode replies into different shapes.
 */
interface HomeApi {


    /**
     * 筛选搜索参数
     * 书库和排行榜
     */
    @GET("classify/getBookClassifyListByParams")
    fun repoParams(@QueryMap params: Map<String, String>): Observable<ServerResult<RepoParamResult>>

    /**
     * 排行榜筛选参数
     */
    @GET("classify/getBookClassifyListByParams")
    fun getSortParams(@QueryMap params: Map<String, String>): Observable<ServerResult<SortParamResult>>

    /**
     * 猜你喜欢
     */
    @GET("recommend/getGuessRecomList")
    fun guessWhat(@QueryMap params: Map<String, String>): Observable<ServerResult<GuessResult>>

    /**
     * 查看更多的接口
     */
    @GET("recommend/getRecommendContentListByRegionId")
    fun getMore(@QueryMap params: Map<String, String>): Observable<ServerResult<MoreResult>>

    /**
     * 搜索热点
     */
    @GET("recommend/getSearchPageRecommendRegionList")
    fun searchRec(@QueryMap params: Map<String, String>): Observable<ServerResult<SearchTypeResult>>

    /**
     * 搜索运营位
     */
    @GET("recommend/getRecommendContentListByRegionId")
    fun searchRegion(@QueryMap params: Map<String, String>): Observable<ServerResult<SearchRegionResult>>

    /**
     * 搜索 书籍
     */
    @GET("book/searchBookList")
    fun search(@QueryMap params: Map<String, String>): Observable<ServerResult<SearchResult>>

    /**
     * 标签列表
     */
    @GET("tag/getAppTagList")
    fun getTags(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<TagItem>>>

    /**
     * 排行Tab
     */
    @GET("rank/config/list")
    fun getSortTab(@QueryMap params: Map<String, String>): Observable<ServerResult<SortResult>>

    /**
     * 排行榜 列表
     */
    @GET("rank/getRankList")
    fun getSortBook(@QueryMap params: Map<String, String>): Observable<ServerResult<SortNovelResult>>

    /**
     * 筛选书库
     */
    @GET("book/getBookListByParams")
    fun filterRepo(@QueryMap params: Map<String, String>): Observable<ServerResult<RepoResult>>

    /**
     * 推荐，千人千面运营位
     */
    @GET("recommend/getDiversityRecomList")
    fun typeVarious(@QueryMap params: Map<String, String>): Observable<ServerResult<VariousResult>>

    /**
     * 推荐运营位点击
     */
    @POST("bookstore/exp/saveBookstoreClick")
    fun libraryClick(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 推荐运营位曝光
     */
    @POST("bookstore/exp/saveBookstoreExp")
    fun libraryExpose(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>

    /**
     * 弹窗点击
     */
    @POST("bookstore/exp/saveBookstoreClick")
    fun popClick(@Body body: Map<String, String>): Observable<ServerResult<NullResult>>
}
