/*
 * Gathers the server calls made while reading a novel: content and chapter lists, purchases and
 * orders, reading-progress reports, shelf and auto-subscribe changes, and segment comments with
 * their replies, likes, reports and deletions. Each method builds one request from its arguments,
 * often adding fixed strings or numbers. It gets ReadApi or ServiceApi through api() and returns
 * the Observable that create builds from the request and a lambda calling the endpoint. The class
 * has no fields, so methods do not depend on each other or on call order. Apart from the
 * AppSettings check in getSegmentComment, each request depends only on the arguments.
 */
package app.read.model

import app.state.AppSettings
import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.entity.ChapterStart
import com.garrolin.appread.server.entity.ReadEndExpose
import com.garrolin.appread.server.entity.ReadStart
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.SegmentsResult
import com.garrolin.appread.server.request.AddSegmentRequest
import com.garrolin.appread.server.request.BuyRequest
import com.garrolin.appread.server.request.CaptureRequest
import com.garrolin.appread.server.request.ChapterEndRequest
import com.garrolin.appread.server.request.ChapterStartRequest
import com.garrolin.appread.server.request.NovelAutoRequest
import com.garrolin.appread.server.request.ReadEndRequest
import com.garrolin.appread.server.request.ReadRequest
import com.garrolin.appread.server.request.ReadStartRequest
import com.garrolin.appread.server.request.SegmentNumRequest
import com.garrolin.appread.ui.contract.ReadingContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.community.Comment
import com.garrolin.libservice.server.entity.community.CommentResult
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.Chapter
import com.garrolin.libservice.server.entity.read.result.AutoResult
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DiscountResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.CommentRequest
import com.garrolin.libservice.server.request.CommentsRequest
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.DownloadRequest
import com.garrolin.libservice.server.request.GearRequest
import com.garrolin.libservice.server.request.NovelRequest
import com.garrolin.libservice.server.request.ReplyListRequest
import com.garrolin.libservice.server.request.ReplyRequest
import com.garrolin.libservice.server.request.ReportRequest
import com.garrolin.libservice.server.request.RewardRequest
import com.garrolin.libservice.server.request.ShelfManageRequest
import com.garrolin.libservice.server.result.RewardResult
import io.reactivex.rxjava3.core.Observable

class ReadingModel : ReadingContract.IModel {
    override fun addReward(): Observable<RewardResult>? {
        // RewardRequest always gets the fixed string "114", and the method takes no arguments, so
        // every call sends the same request to videoReward.
        val request = RewardRequest("114")
        val api = api(ServiceApi::class.java)
        return create(request) { api.videoReward(it) }
    }

    override fun addSegment(
        context: String?,
        novelId: String?,
        reviewId: String?,
        userId: String?,
        messageType: String?
    ): Observable<CommentResult>? {
        // Arguments pass to AddSegmentRequest unchanged and in parameter order, and the reply is
        // typed as CommentResult, like the one ServiceApi.comment returns.
        val request = AddSegmentRequest(
            context, novelId, reviewId,
            userId, messageType
        )
        val api = api(ReadApi::class.java)
        return create(request) { api.addSegment(it) }
    }

    override fun addShelf(bookId: String?): Observable<NullResult>? {
        // The shelf request takes a list, so the single id is wrapped in a one-element list, and
        // the fixed "0" is passed as its second value.
        val list = ArrayList<String>()
        // A null bookId throws NullPointerException at this line, before any request is built or
        // sent.
        list.add(bookId!!)
        val request = ShelfManageRequest(list, "0")
        val api = api(ServiceApi::class.java)
        return create(request) { api.manageShell(it) }
    }

    override fun buySingle(
        userId: String?,
        novelId: String?,
        discount: String?,
        start: String?,
        end: String?
    ): Observable<CodeResult>? {
        // Same argument shape as CustomModel.buyCustom, but the request type is BuyRequest and the
        // endpoint is ReadApi.buyChapters.
        val request = BuyRequest(userId, novelId, discount, start, end)
        val api = api(ReadApi::class.java)
        return create(request) { api.buyChapters(it) }
    }

    override fun capture(
        screenStart: String?,
        screenEnd: String?,
        userId: String?,
        novelId: String?,
        reviewId: String?,
        messageType: String?,
        headerId: String?,
        segmentId: String?
    ): Observable<NullResult>? {
        // CaptureRequest receives segmentId before headerId, the reverse of this method's
        // parameter order, so keep that swap when editing either side.
        val request = CaptureRequest(
            screenStart, screenEnd, userId, novelId, reviewId,
            messageType, segmentId, headerId
        )
        val api = api(ReadApi::class.java)
        return create(request) { api.capture(it) }
    }


    override fun chapterEnd(
        userId: String?,
        novelId: String?,
        isFinish: Boolean,
        messageType: String?,
        list: ArrayList<Int>?,
        memberStatus: Boolean
    ): Observable<NullResult>? {
        // The booleans become strings, so isFinish=true with memberStatus=false sends "1" and "0".
        // messageType goes first, a fixed "0" sits between novelId and the isFinish flag, and the
        // Int list passes through as given, even when null.
        val request = ChapterEndRequest(
            messageType, userId, novelId, "0",
            if (isFinish) "1" else "0", list, if (memberStatus) "1" else "0"
        )
        val api = api(ReadApi::class.java)
        return create(request) { api.chapterEnd(it) }
    }

    override fun chapterStart(
        userId: String?,
        novelId: String?,
        reviewId: String?,
        messageType: String?,
        estimatedFlow: String?,
        headerId: String?,
        segmentId: String?
    ): Observable<ChapterStart>? {
        // All seven values pass unchanged in parameter order, so headerId precedes segmentId here,
        // unlike in CaptureRequest.
        val request = ChapterStartRequest(
            userId, novelId, reviewId,
            messageType, estimatedFlow, headerId, segmentId
        )
        val api = api(ReadApi::class.java)
        return create(request) { api.chapterStart(it) }
    }

    override fun comment(
        novelId: String?,
        messageType: Int,
        reviewId: String?
    ): Observable<CommentResult>? {
        // messageType stays an Int here, and the two nulls and the trailing 2 are the same for
        // every comment fetch.
        val request = CommentRequest(novelId, messageType, reviewId, null, null, 2)
        val api = api(ServiceApi::class.java)
        return create(request) { api.comment(it) }
    }

    override fun createOrder(
        type: String?,
        userId: String?,
        novelId: String?,
        productId: String?
    ): Observable<PaymentResult>? {
        // As in CustomModel, userId and type swap places for CreateOrderRequest, and productId
        // precedes novelId.
        val request = CreateOrderRequest(userId, type, productId, novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.createOrder(it) }
    }


    override fun download(novelId: String?, chapterId: String?): Observable<DownloadResult>? {
        val request = DownloadRequest(novelId, chapterId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.downloadChapters(it) }
    }

    override fun getBookDetail(id: String?): Observable<NovelResult>? {
        // Builds the same one-id NovelRequest that getDiscount and judgeAuto build, but sends it
        // to ReadApi.getNovelDetail.
        val request = NovelRequest(id)
        val api = api(ReadApi::class.java)
        return create(request) { api.getNovelDetail(it) }
    }

    override fun getChargeList(): Observable<ChargeResult>? {
        val request = GearRequest("1")
        val api = api(ServiceApi::class.java)
        return create(request) { api.chargeList(it) }
    }

    override fun getChargeVipList(): Observable<ChargeResult>? {
        // Differs from getChargeList only in the fixed value "4" and the chargeVipList endpoint,
        // and both go through ServiceApi.
        val request = GearRequest("4")
        val api = api(ServiceApi::class.java)
        return create(request) { api.chargeVipList(it) }
    }


    override fun getChapters(id: String?, type: String?, time: String?, isAsc: String?): Observable<ChapterResult>? {
        val request = ChapterListRequest(id, type, time, isAsc)
        val api = api(ReadApi::class.java)
        return create(request) { api.getChapters(it) }
    }

    override fun getDiscount(novelId: String?): Observable<DiscountResult>? {
        val request = NovelRequest(novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getDiscount(it) }
    }

    override fun getReply(id: Int, page: Int): Observable<ListResult<Comment>>? {
        // Positions here are id, page, a fixed 15 and a fixed 2.
        val request = ReplyListRequest(id, page, 15, 2)
        val api = api(ServiceApi::class.java)
        return create(request) { api.replyList(it) }
    }

    override fun getReplyByPage(commentId: Int, id: Int): Observable<ListResult<Comment>>? {
        // Unlike getReply, the second slot is fixed at 0, the id argument fills the third slot
        // where getReply passes 15, and 15 moves to the fourth, while the result type stays a
        // ListResult of Comment.
        val request = ReplyListRequest(commentId, 0, id, 15)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getReplyByPage(it) }
    }

    override fun getSegmentComment(id: Int, page: Int): Observable<ListResult<Comment>>? {
        // The sort value is read from AppSettings on every call: 3 when isSegment is set,
        // otherwise 2. A changed setting therefore applies to the next page fetched, with no reset
        // needed here.
        val request = CommentsRequest(
            id,
            if (AppSettings.getInstance().isSegment) 3 else 2,
            page,
            15,
            2
        )
        val api = api(ServiceApi::class.java)
        return create(request) { api.getComment(it) }
    }

    override fun getSegments(context: String?, userId: Int): Observable<SegmentsResult>? {
        // userId arrives as an Int and is sent as its decimal string, so 42 becomes "42".
        val request = SegmentNumRequest(context, userId.toString())
        val api = api(ReadApi::class.java)
        return create(request) { api.getNewSegments(it) }
    }

    override fun judgeAuto(novelId: String?): Observable<AutoResult>? {
        val request = NovelRequest(novelId)
        val api = api(ReadApi::class.java)
        return create(request) { api.judgeAuto(it) }
    }

    override fun likeComment(replyId: Int, messageType: Int): Observable<NullResult>? {
        // The third argument is a fixed 2, while deleteComment builds ReplyRequest with only two
        // arguments.
        val request = ReplyRequest(replyId, messageType, 2)
        val api = api(ServiceApi::class.java)
        return create(request) { api.likeComment(it) }
    }

    override fun readContent(novelId: String?, reviewId: String?): Observable<Chapter>? {
        // Both ids go to ReadRequest unchanged, and the reply is typed as Chapter.
        val request = ReadRequest(novelId, reviewId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getContent(it) }
    }

    override fun readEnd(
        novelId: String?,
        messageType: String?,
        headerId: String?,
        segmentId: String?,
        screenStart: String?,
        screenEnd: Int,
        counter: Int,
        shield: Int
        ): Observable<NullResult>? {
            // Each ReadEndExpose pairs a fixed string key with one count, added in the order
            // screenEnd, counter, shield. With screenEnd=10, counter=3 and shield=0 the list is
            // ("2",10), ("4",3), ("3",0), so list order does not follow key order.
            val list = ArrayList<ReadEndExpose>()
            val expose = ReadEndExpose("2", screenEnd)
            val expose1 = ReadEndExpose("4", counter)
            val expose2 = ReadEndExpose("3", shield)
            list.add(expose)
            list.add(expose1)
            list.add(expose2)
            // screenStart travels as a string beside the ids, while screenEnd reaches the server
            // only through the expose list.
            val request =
                ReadEndRequest(
                    novelId, messageType, headerId, segmentId, screenStart, list
                )
            val api = api(ReadApi::class.java)
            return create(request) { api.readEnd(it) }
        }


    override fun readStart(
        userId: String?,
        novelId: String?,
        reviewId: String?,
        messageType: String?
    ): Observable<ReadStart>? {
        // The four strings go to ReadStartRequest unchanged, and the reply is typed as ReadStart,
        // as chapterStart's is typed as ChapterStart.
        val request = ReadStartRequest(userId, novelId, reviewId, messageType)
        val api = api(ReadApi::class.java)
        return create(request) { api.readStart(it) }
    }

    override fun reportChapter(id: Int, messageType: Int): Observable<NullResult>? {
        // Both Ints become strings, so id=7 with messageType=1 sends "7", "8", "1", with the fixed
        // "8" between them.
        val request = ReportRequest(
            id.toString(),
            "8", messageType.toString()
        )
        val api = api(ServiceApi::class.java)
        return create(request) { api.report(it) }
    }

    override fun setAuto(userId: String?, reviewId: String?, status: String?): Observable<NullResult>? {
        // status is passed through as a string, with no conversion from booleans as in chapterEnd.
        val request = NovelAutoRequest(userId, reviewId, status)
        val api = api(ReadApi::class.java)
        return create(request) { api.setAutoSubscribe(it) }
    }

    override fun deleteComment(id: Int, type: Int, position: Int): Observable<NullResult>? {
        // Only id and type reach ReplyRequest in this two-argument form, while likeComment adds a
        // third value.
        val request = ReplyRequest(id, type)
        val api = api(ServiceApi::class.java)
        return create(request) { api.deleteComment(it) }
    }
}
