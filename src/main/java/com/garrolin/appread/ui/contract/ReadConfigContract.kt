/*
 * Declares the smallest contract in this package: its model only loads charge items and creates
 * payment orders, each as a nullable RxJava Observable, and its view has a success and an error
 * callback for each of those two requests.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.Payment
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.PaymentResult
import io.reactivex.rxjava3.core.Observable

interface ReadConfigContract {

    interface IModel : IBaseModel {

        fun getChargeList() : Observable<ChargeResult>?

        fun createOrder(novelId: String?, amount: String?, payType: String?, payMethod: String?) : Observable<PaymentResult>?

    }

    interface IView : IBaseView {

        /**
         * No model method in this contract yields a UserAccount, so the account passed to
         * onAccount must come from elsewhere.
         */
        fun onAccount(account: UserAccount?)

        fun onCreate(payment: Payment?, isNew: Boolean)

        fun onCreateError(error: Throwable?)

        fun onChargeList(list: ArrayList<ChargeItem>?)

        fun onChargeListError(error: Throwable?)

    }

}
