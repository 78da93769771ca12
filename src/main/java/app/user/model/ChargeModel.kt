/*
 * Backs the charge screen with four remote calls: account, gear list and order creation go to
 * ServiceApi, and upgrade info goes to UserApi. Each method pairs an optional request object with
 * a Function that feeds a string map to one API method, and returns the Observable that create
 * builds. The class has no fields, so the calls share no state and need no set order.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.server.entity.result.UpGradeResult
import com.garrolin.appuser.ui.contract.ChargeContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.request.CreateOrderRequest
import com.garrolin.libservice.server.request.GearRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChargeModel : ChargeContract.IModel {

    override fun getUserAccount(): Observable<AccountResult> {
        return create(
            api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    getAccount(
                        t
                    )
                }
            })
    }

    /**
     * The membership gears: gear type "4", as the reader's VIP dialog asks for them.
     */
    override fun getChargeList(): Observable<ChargeResult> {
        return create(
            GearRequest("4"), api(
                ServiceApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    chargeList(
                        t
                    )
                }
            })
    }

    override fun createOrder(
        payType: String?,
        goodsId: String?,
        couponId: String?,
        channel: String?
    ): Observable<PaymentResult> {
        // The constructor takes goodsId, payType, channel, couponId, which is not this method's
        // parameter order, so the arguments are rearranged here; null values pass through
        // unchanged.
        val payRequest = CreateOrderRequest(
            goodsId, payType, channel, couponId
        )
        return create(payRequest, api(
            ServiceApi::class.java
        ).run {
            Function { t: Map<String, String> ->
                createOrder(
                    t
                )
            }
        })
    }

    /**
     * Unlike the other three calls, this one goes to UserApi and passes no request object.
     */
    override fun upGradeInfo(): Observable<UpGradeResult> {
        return create(
            api(
                UserApi::class.java
            ).run {
                Function { t: Map<String, String> ->
                    upgradeInfo(
                        t
                    )
                }
            })
    }
}
