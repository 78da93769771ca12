/*
 * Implements ReadConfigContract.IModel with two ServiceApi calls: one lists charge options and one
 * creates a payment order. Each passes its request and an endpoint lambda to create.
 */
package app.read.model

import com.garrolin.appread.ui.contract.ReadConfigContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.GearRequest

import io.reactivex.rxjava3.core.Observable

class ReadConfigModel : ReadConfigContract.IModel {
    override fun getChargeList(): Observable<ChargeResult>? {
        // Sends the fixed "4" to chargeVipList, whereas NovelModel sends "1" to chargeList.
        val request = GearRequest("4")
        val api = api(ServiceApi::class.java)
        return create(request) { api.chargeVipList(it) }
    }

    override fun createOrder(
        goodsId: String?,
        payType: String?,
        couponId: String?,
        bookId: String?
    ): Observable<PaymentResult>? {
        // Places the arguments into CreateOrderRequest as payType, goodsId, bookId, couponId, the
        // same mapping NovelModel.createOrder uses.
        val request = CreateOrderRequest(payType, goodsId, bookId, couponId)
        val api = api(ServiceApi::class.java)
        return create(request) { api.createOrder(it) }
    }
}
