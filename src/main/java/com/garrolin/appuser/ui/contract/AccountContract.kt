/*
 * Model and view contract for the account page: the model returns an AccountResult stream, and the
 * view gets either a nullable UserAccount or an error.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.AccountResult

import io.reactivex.rxjava3.core.Observable

interface AccountContract {
    interface IModel : IBaseModel {
        /*获取用户账户信息*/
        fun getUserAccount(): Observable<AccountResult>?
    }

    interface IView : IBaseView {
        fun onAccountResult(account: UserAccount?)
        /**
         * Errors come through a callback separate from results, and the throwable itself may be
         * null.
         */
        fun onAccountError(e: Throwable?)
    }
}
