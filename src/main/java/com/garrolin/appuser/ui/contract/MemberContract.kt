/*
 * Pairs a member screen with a single account query. IModel.getAccount returns a nullable
 * Observable of AccountResult, and IView.onAccount receives a UserAccount that may be null.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.AccountResult

import io.reactivex.rxjava3.core.Observable

interface MemberContract {
    interface IModel : IBaseModel {
        fun getAccount(): Observable<AccountResult>?
    }
    interface IView : IBaseView {
        fun onAccount(account: UserAccount?)
    }
}
