/*
 * Contract for a sign-in screen: the model turns a QQ or Wx open id, or a token passed to verify,
 * into a nullable Observable of the login result, and the view is told of success or of the error.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.result.LoginResult

import io.reactivex.rxjava3.core.Observable

interface FastContract {
    interface IView : IBaseView {
        fun onLogin()
        fun onLoginError(e: Throwable?)
    }

    interface IModel : IBaseModel {
        fun loginQQ(openId: String?): Observable<LoginResult>?
        fun loginWx(openId: String?): Observable<LoginResult>?
        fun verify(token: String?): Observable<LoginResult>?
    }
}
