package com.garrolin.appread.server

import com.garrolin.appread.server.entity.ChapterStart
import com.garrolin.appread.server.entity.ReadStart
import com.garrolin.appread.server.entity.reading.ParaComment
import com.garrolin.appread.server.entity.reading.Voice
import com.garrolin.appread.server.entity.result.AutoPurchaseResult
import com.garrolin.appread.server.entity.result.GiftResult
import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.RankMineResult
import com.garrolin.appread.server.entity.result.RecBookResult
import com.garrolin.appread.server.entity.result.SegmentNumResult
import com.garrolin.appread.server.entity.result.SegmentsResult
import com.garrolin.libbase.server.ServerResult
import com.garrolin.libservice.server.entity.community.CommentResult
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.entity.read.result.AutoResult
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 阅读模块接口：书籍详情、目录、正文、购买、阅读上报、段评、粉丝榜
 */
interface ReadApi {
    /** 书籍详情 */
    @GET("book/getBookDetail")
    fun getNovelDetail(@QueryMap params: Map<String, String>): Observable<ServerResult<NovelResult>>

    /** 相关推荐 */
    @GET("book/getRecommendBookList")
    fun getRecBook(@QueryMap params: Map<String, String>): Observable<ServerResult<RecBookResult>>

    /** 同类书籍 */
    @GET("book/getShortageList")
    fun getShortage(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<NovelFrame>>>

    /** 目录 */
    @GET("chapter/getChapterListByBookId")
    fun getChapters(@QueryMap params: Map<String, String>): Observable<ServerResult<ChapterResult>>

    /** 章节正文 */
    @GET("chapter/getChapterContent")
    fun getContent(@QueryMap params: Map<String, String>): Observable<ServerResult<Chapter>>

    /** 购买章节 */
    @POST("consume/buyChapter")
    fun buyChapters(@Body params: Map<String, String>): Observable<ServerResult<CodeResult>>

    /** 自定义购买章节 */
    @POST("consume/buyCustomChapter")
    fun buyCustomChapters(@Body params: Map<String, String>): Observable<ServerResult<CodeResult>>

    /** 全本购买 */
    @POST("consume/buyBook")
    fun buyFull(@Body params: Map<String, String>): Observable<ServerResult<CodeResult>>

    /** 自动购买开关 */
    @POST("autobuy/setAutoBuy")
    fun setAutoSubscribe(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 是否自动购买 */
    @GET("autobuy/getAutoBuyStatus")
    fun judgeAuto(@QueryMap params: Map<String, String>): Observable<ServerResult<AutoResult>>

    /** 自动购买列表 */
    @GET("autobuy/getAutoBuyList")
    fun autoList(@QueryMap params: Map<String, String>): Observable<ServerResult<AutoPurchaseResult>>

    /** 开始阅读 */
    @POST("readrecord/readStart")
    fun readStart(@Body params: Map<String, String>): Observable<ServerResult<ReadStart>>

    /** 开始阅读章节 */
    @POST("readrecord/chapterStart")
    fun chapterStart(@Body params: Map<String, String>): Observable<ServerResult<ChapterStart>>

    /** 章节阅读结束 */
    @POST("readrecord/chapterEnd")
    fun chapterEnd(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 阅读结束 */
    @POST("readrecord/readEnd")
    fun readEnd(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 截屏上报 */
    @POST("readrecord/capture")
    fun capture(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 章节段评数 */
    @GET("paragraph/getParagraphCountList")
    fun getNewSegments(@QueryMap params: Map<String, String>): Observable<ServerResult<SegmentsResult>>

    /** 章节段评数列表 */
    @GET("paragraph/getParagraphCount")
    fun getSegments(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<SegmentNumResult>>>

    /** 段评列表 */
    @GET("paragraph/getParagraphReplyList")
    fun getSegmentList(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<ParaComment>>>

    /** 发布段评 */
    @POST("paragraph/addParagraphReply")
    fun addSegment(@Body params: Map<String, String>): Observable<ServerResult<CommentResult>>

    /** 删除段评 */
    @POST("paragraph/deleteParagraphReply")
    fun deleteParagraphComment(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 段评点赞 */
    @POST("paragraph/thumbOrCancel")
    fun addOrDeleteThumb(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 举报段评 */
    @POST("paragraph/reportParagraphReply")
    fun reportComment(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 粉丝榜 */
    @GET("fans/getBookFansList")
    fun fansResult(@QueryMap params: Map<String, String>): Observable<ServerResult<NovelFansResult>>

    /** 我的粉丝排名 */
    @GET("fans/getMyFansRank")
    fun fansMine(@QueryMap params: Map<String, String>): Observable<ServerResult<RankMineResult>>

    /** 投票 */
    @POST("ticket/sendTicket")
    fun vote(@Body params: Map<String, String>): Observable<ServerResult<NullResult>>

    /** 礼物列表 */
    @GET("gift/getGiftList")
    fun getGift(@QueryMap params: Map<String, String>): Observable<ServerResult<GiftResult>>

    /** 听书音色 */
    @GET("voice/getVoiceList")
    fun getVoice(@QueryMap params: Map<String, String>): Observable<ServerResult<ListResult<Voice>>>
}
