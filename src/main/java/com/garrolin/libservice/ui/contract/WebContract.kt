/*
 * Contract for the web screen: reminder toggling, user and account lookups, member and charge
 * orders, and reward requests. IView has the callbacks for these outcomes, and IModel returns each
 * request as a nullable Observable of the unwrapped result type, so callers must null-check before
 * subscribing.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.pay.MemberResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.result.RewardResult

import io.reactivex.rxjava3.core.Observable

interface WebContract {
    interface IView : IBaseView {
        fun showMessage(msg: String?)
        fun onReminderClose(id: String?)
        fun onReminderOpen(id: String?)
        fun onMsg(msg: String?)
        fun onAccountVip(isVip: Boolean)
        /**
         * Reports the order id together with a success flag, while onCreateError handles a request
         * that failed outright.
         */
        fun onCreateOrder(orderId: String?, success: Boolean)
        fun onCreateError(e: Throwable?)
        fun onMemberSucc()
        /**
         * Takes a Payment, not the PaymentResult that createChargeOrder emits, together with an
         * isVip flag.
         */
        fun onChargeCreate(payment: Payment?, isVip: Boolean)
        fun onReward(type: Int)
    }

    interface IModel : IBaseModel {
        /**
         * createOrder takes its id as an Int, while createChargeOrder takes it as a String, so
         * callers must convert between them.
         */
        fun closeReminder(id: String?): Observable<NullResult>?
        fun openReminder(id: String?): Observable<NullResult>?
        fun getUserResult(): Observable<UserResult>?
        fun getUserAccount(): Observable<AccountResult>?
        fun createOrder(id: Int, gearId: String?): Observable<MemberResult>?
        fun createChargeOrder(id: String?, gearId: String?, extType: String?, desType: String?): Observable<PaymentResult>?
        fun addReward(testType: String?, testId: String?, type: String?): Observable<RewardResult>?
    }
}
