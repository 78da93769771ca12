/*
 * Loads one page of the user's orders from UserApi by handing create a PageRequest and a Function
 * that calls orders with a string map.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.Order
import com.garrolin.appuser.ui.contract.OrderContract
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.request.PageRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OrderModel : OrderContract.IModel {

    override fun getOrders(page: Int): Observable<ListResult<Order>>? {
        // Only the page number is given here, unlike GoldModel's PageRequest(page, 50).
        return create(
            PageRequest(page), api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    orders(
                        t
                    )
                }
            })
    }
}
