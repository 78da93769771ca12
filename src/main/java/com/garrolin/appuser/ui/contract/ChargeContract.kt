/*
 * Pairs a data source and a screen for buying a membership. IModel exposes the price list, the
 * user account, order creation and upgrade info as Observables, and IView declares one callback
 * per outcome. Every IModel method may return null instead of an Observable, so a caller checks
 * for null before subscribing.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.UpGrade
import com.garrolin.appuser.server.entity.result.UpGradeResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult

import io.reactivex.rxjava3.core.Observable

interface ChargeContract {
    interface IModel : IBaseModel {
        /*获取会员套餐价格*/
        fun getChargeList(): Observable<ChargeResult>?
        /*获取用户账户信息*/
        fun getUserAccount(): Observable<AccountResult>?
        /*创建支付订单*/
        fun createOrder(itemId: String?, payType: String?, price: String?, activityId: String?): Observable<PaymentResult>?
        fun upGradeInfo(): Observable<UpGradeResult>?
    }
    interface IView : IBaseView {
        fun onList(list: ArrayList<ChargeItem>?)
        fun onAccountResult(account: UserAccount?)
        fun onListError(e: Throwable?)
        /**
         * Unlike onListError and onCreateError, onAccountError carries no Throwable, so the view
         * is told only that the account load failed, not why.
         */
        fun onAccountError()
        fun onCreate(payment: Payment?, isAuto: Boolean)
        fun onCreateError(e: Throwable?)
        fun onNextGrade(upGrade: UpGrade?)
    }
}
