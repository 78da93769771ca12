/*
 * Implements NovelContract.IModel as a thin request layer. Every method wraps its arguments in a
 * request object and gets a service interface through api, either ReadApi or ServiceApi depending
 * on the endpoint. It then passes the request and a lambda that calls one endpoint to create, and
 * returns the resulting Observable. The class has no fields, so it imposes no call order of its
 * own. Several requests mix fixed literal arguments with the caller's values, and those literals
 * go to the server on every call.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.RecBookResult
import com.garrolin.appread.server.request.BuyFullRequest
import com.garrolin.appread.server.request.BuyRequest
import com.garrolin.appread.server.request.NovelFansRequest
import com.garrolin.appread.ui.contract.NovelContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.community.Blog
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.BookClickRequest
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.CircleBlogRequest
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.DownloadRequest
import com.garrolin.libservice.server.request.GearRequest
import com.garrolin.libservice.server.request.NovelRequest
import com.garrolin.libservice.server.request.ReplyRequest
import com.garrolin.libservice.server.request.ReportRequest
import com.garrolin.libservice.server.request.ShareRequest
import com.garrolin.libservice.server.request.ShelfManageRequest

import io.reactivex.rxjava3.core.Observable

class NovelModel : NovelContract.IModel {
    /**
     * Sends the book id alone in a NovelRequest; ReadEndModel.getDetail builds the same request
     * against the same ReadApi endpoint.
     */
    override fun getBookDetail(bookId: String?): Observable<NovelResult>? {
        val request = NovelRequest(bookId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getNovelDetail(it) }
    }

    override fun getRec(bookId: String?, rand: Boolean): Observable<RecBookResult>? {
        // rand picks the second argument: true sends "2", false sends "1". ReadEndModel.getRec
        // sends bookId alone.
        val request = NovelRequest(bookId, if (rand) "2" else "1")
        val api = api(ReadApi::class.java)
        return create(request) { api.getRecBook(it) }
    }

    /**
     * Both ids go to ServiceApi.bookClick as given, and the typed result is NullResult rather than
     * a data payload.
     */
    override fun bookClick(bookId: String?, chapterId: String?): Observable<NullResult>? {
        val request = BookClickRequest(bookId, chapterId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.bookClick(it) }
    }

    override fun getFans(bookId: String?): Observable<NovelFansResult>? {
        // The three integers after bookId are fixed at 5, 1, 3 and cannot be set by the caller;
        // ReadEndModel.getFans sends 1, 1, 99999 to the same fansResult endpoint.
        val request = NovelFansRequest(bookId, 5, 1, 3)
        val api = api(ReadApi::class.java)
        return create(request) { api.fansResult(it) }
    }

    override fun getBlog(
        bookId: String?,
        page: Int,
        pageSize: Int,
        type: Int,
        sort: Int
    ): Observable<ListResult<Blog>>? {
        // All five paging and filter arguments are forwarded unchanged and in signature order;
        // ReadEndModel.getBlog is identical.
        val request = CircleBlogRequest(bookId, page, pageSize, type, sort)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getCircleBlog(it) }
    }

    override fun getChapters(bookId: String?): Observable<ChapterResult>? {
        // The strings "1", "1", "9999" are fixed ahead of bookId, so every call asks for the
        // chapter list with the same parameters whatever the caller wants.
        val request = ChapterListRequest("1", "1", "9999", bookId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getChapters(it) }
    }

    override fun getShortage(bookId: String?): Observable<ListResult<NovelFrame>>? {
        // Reuses the single-argument NovelRequest from getBookDetail but calls a different ReadApi
        // endpoint, whose result is a ListResult of NovelFrame.
        val request = NovelRequest(bookId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getShortage(it) }
    }

    override fun buyFull(bookId: String?): Observable<CodeResult>? {
        // Shares the leading fixed values "2" and "1" with buyChapters, and ends with a fixed "1"
        // where buyChapters passes chapterIds and extra.
        val request = BuyFullRequest("2", "1", bookId, "1")
        val api = api(ReadApi::class.java)
        return create(request) { api.buyFull(it) }
    }

    override fun buyChapters(
        bookId: String?,
        chapterIds: String?,
        extra: String?
    ): Observable<CodeResult>? {
        // chapterIds travels as one String exactly as received; this method neither joins nor
        // splits ids.
        val request = BuyRequest("2", "1", bookId, chapterIds, extra)
        val api = api(ReadApi::class.java)
        return create(request) { api.buyChapters(it) }
    }

    override fun createOrder(
        goodsId: String?,
        payType: String?,
        couponId: String?,
        bookId: String?
    ): Observable<PaymentResult>? {
        // CreateOrderRequest takes its values in a different order from the method signature. For
        // example, createOrder("g1", "p", "c", "b") builds CreateOrderRequest("p", "g1", "b",
        // "c").
        val request = CreateOrderRequest(payType, goodsId, bookId, couponId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.createOrder(it) }
    }

    override fun getChargeList(): Observable<ChargeResult>? {
        // Sends "1" to chargeList, whereas ReadConfigModel.getChargeList sends "4" to
        // chargeVipList.
        val request = GearRequest("1")
        val api = api(ServiceApi::class.java)
        return create(request) { api.chargeList(it) }
    }

    override fun addShell(bookId: String?): Observable<NullResult>? {
        // bookId!! throws NullPointerException when bookId is null, before any request exists, so
        // callers must pass a non-null id. The list always holds exactly one id, and the request's
        // second argument is the fixed "0".
        val shels = mutableListOf(bookId!!)
        val request = ShelfManageRequest(shels, "0")
        val api = api(ServiceApi::class.java)
        return create(request) { api.manageShell(it) }
    }

    override fun download(bookId: String?, chapterIds: String?): Observable<DownloadResult>? {
        // chapterIds is passed as a single String, unchanged, alongside bookId.
        val request = DownloadRequest(bookId, chapterIds)
        val api = api(ServiceApi::class.java)
        return create(request) { api.downloadChapters(it) }
    }

    override fun share(novelId: Int): Observable<NullResult>? {
        // share, likeComment and reportNovel take Int ids, unlike the String ids used by the other
        // methods.
        val request = ShareRequest(novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.share(it) }
    }

    override fun likeComment(commentId: Int, replyId: Int): Observable<NullResult>? {
        val request = ReplyRequest(commentId, replyId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.likeComment(it) }
    }

    override fun reportNovel(novelId: Int, reasonId: Int): Observable<NullResult>? {
        // Both Ints become decimal strings with the fixed "7" between them. For example, novelId
        // 42 and reasonId 3 give ReportRequest("42", "7", "3").
        val request = ReportRequest(novelId.toString(), "7", reasonId.toString())
        val api = api(ServiceApi::class.java)
        return create(request) { api.report(it) }
    }

}
