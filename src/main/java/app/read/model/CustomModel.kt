/*
 * Supplies the server calls for buying a custom range of chapters: the purchase itself, payment
 * orders, downloads, discounts, charge options and chapter lists. Every method has the same shape.
 * It builds a request, fetches ReadApi or ServiceApi through api(), and returns what create makes
 * from the request and a lambda calling the endpoint. No state is held between calls.
 */
package app.read.model

import com.garrolin.appread.server.ReadApi
import com.garrolin.appread.server.request.CustomBuyRequest
import com.garrolin.appread.ui.contract.CustomContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.read.result.ChapterResult
import com.garrolin.libservice.server.entity.read.result.DiscountResult
import com.garrolin.libservice.server.entity.read.result.DownloadResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.impl.bean.CodeResult
import com.garrolin.libservice.server.request.ChapterListRequest
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.DownloadRequest
import com.garrolin.libservice.server.request.GearRequest
import com.garrolin.libservice.server.request.NovelRequest
import io.reactivex.rxjava3.core.Observable

class CustomModel : CustomContract.IModel {

    override fun buyCustom(
        userId: String?,
        novelId: String?,
        discount: String?,
        start: String?,
        end: String?
    ): Observable<CodeResult>? {
        // Arguments reach CustomBuyRequest in parameter order and are sent as strings, without any
        // parsing of start or end.
        val request = CustomBuyRequest(
            userId, novelId, discount,
            start, end
        )
        val api = api(ReadApi::class.java)
        return create(request) { api.buyCustomChapters(it) }
    }

    override fun createOrder(
        type: String?,
        userId: String?,
        novelId: String?,
        productId: String?
    ): Observable<PaymentResult>? {
        // CreateOrderRequest takes userId first and type second, the reverse of this method's
        // first two parameters, and productId comes before novelId, so keep this mapping if either
        // signature changes.
        val request = CreateOrderRequest(userId, type, productId, novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.createOrder(it) }
    }


    override fun download(novelId: String?, chapterId: String?): Observable<DownloadResult>? {
        val request = DownloadRequest(novelId, chapterId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.downloadChapters(it) }
    }
    override fun getDiscount(novelId: String?): Observable<DiscountResult>? {
        val request = NovelRequest(novelId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.getDiscount(it) }
    }

    override fun getChargeList(): Observable<ChargeResult>? {
        // GearRequest is always built with the fixed value "1" here, so callers cannot choose it,
        // and ReadingModel.getChargeList sends the same value.
        val request = GearRequest("1")
        val api = api(ServiceApi::class.java)
        return create(request) { api.chargeList(it) }
    }

    override fun getChapters(id: String?, type: String?, time: String?, isAsc: String?): Observable<ChapterResult>? {
        val request = ChapterListRequest(id, type, time, isAsc)
        val api = api(ReadApi::class.java)
        return create(request) { api.getChapters(it) }
    }
}
