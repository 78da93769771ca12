/*
 * Implements PurchaseContract.IModel with two ReadApi calls. getAuto requests one page of the
 * auto-purchase list, and setAuto sends a book, a chapter and an extra value to the auto-subscribe
 * endpoint. Each call builds its request, gets ReadApi through api and returns what create
 * produces.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.entity.result.AutoPurchaseResult
import com.garrolin.appread.server.request.NovelAutoRequest
import com.garrolin.appread.ui.contract.PurchaseContract
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable

class PurchaseModel : PurchaseContract.IModel {
    override fun getAuto(page: Int): Observable<AutoPurchaseResult>? {
        val request = PageRequest(page)
        val api = api(ReadApi::class.java)
        return create(request) { api.autoList(it) }
    }

    override fun setAuto(
        bookId: String?,
        chapterId: String?,
        extra: String?
    ): Observable<NullResult>? {
        // Matches ReadEndModel.setAuto in both request and endpoint.
        val request = NovelAutoRequest(bookId, chapterId, extra)
        val api = api(ReadApi::class.java)
        return create(request) { api.setAutoSubscribe(it) }
    }
}
