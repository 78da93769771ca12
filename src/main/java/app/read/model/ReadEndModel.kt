/*
 * Implements ReadEndContract.IModel by turning each call into a request object and getting ReadApi
 * or ServiceApi through api. Each method returns the Observable that create builds from the
 * request and an endpoint lambda. Most methods repeat ones in NovelModel or PurchaseModel request
 * for request, so a change to a shared endpoint's request may need the same edit here. The class
 * has no fields and imposes no call order.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.NovelResult
import com.garrolin.appread.server.entity.result.RecBookResult
import com.garrolin.appread.server.request.NovelAutoRequest
import com.garrolin.appread.server.request.NovelFansRequest
import com.garrolin.appread.ui.contract.ReadEndContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.community.Blog
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.CircleBlogRequest
import com.garrolin.libservice.server.request.NovelRequest
import com.garrolin.libservice.server.request.ReplyRequest
import com.garrolin.libservice.server.request.ShareRequest

import io.reactivex.rxjava3.core.Observable

class ReadEndModel : ReadEndContract.IModel {
    override fun getDetail(bookId: String?): Observable<NovelResult>? {
        val request = NovelRequest(bookId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getNovelDetail(it) }
    }

    override fun getRec(bookId: String?): Observable<RecBookResult>? {
        // Unlike NovelModel.getRec, NovelRequest gets no second argument here, so the request
        // carries only bookId.
        val request = NovelRequest(bookId)
        val api = api(ReadApi::class.java)
        return create(request) { api.getRecBook(it) }
    }

    override fun getFans(bookId: String?): Observable<NovelFansResult>? {
        // Uses the fixed values 1, 1, 99999, which differ from the 5, 1, 3 that NovelModel.getFans
        // sends to the same endpoint.
        val request = NovelFansRequest(bookId, 1, 1, 99999)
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
        // Forwards all five arguments unchanged, exactly as NovelModel.getBlog does.
        val request = CircleBlogRequest(bookId, page, pageSize, type, sort)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getCircleBlog(it) }
    }

    override fun share(novelId: Int): Observable<NullResult>? {
        val request = ShareRequest(novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.share(it) }
    }

    override fun likeComment(commentId: Int, replyId: Int): Observable<NullResult>? {
        val request = ReplyRequest(commentId, replyId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.likeComment(it) }
    }

    override fun setAuto(
        bookId: String?,
        chapterId: String?,
        extra: String?
    ): Observable<NullResult>? {
        // Forwards bookId, chapterId and extra unchanged, the same as PurchaseModel.setAuto.
        val request = NovelAutoRequest(bookId, chapterId, extra)
        val api = api(ReadApi::class.java)
        return create(request) { api.setAutoSubscribe(it) }
    }
}
