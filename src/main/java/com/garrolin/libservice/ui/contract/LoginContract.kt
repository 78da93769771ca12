/*
 * Contract for the sign-in screen: the model requests a code for a phone number and a type, or
 * signs in with a QQ or Wx open id, each returning a nullable Observable. The view gets one pair
 * of callbacks for the code request and one pair for the sign-in.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.result.LoginResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface LoginContract {
    interface IView : IBaseView {
        fun onCode()
        fun onCodeError(e: Throwable?)
        fun onLogin()
        fun onLoginError(e: Throwable?)
    }

    interface IModel : IBaseModel {
        fun getCode(phone: String?, type: String?): Observable<NullResult>?
        fun loginQQ(openId: String?): Observable<LoginResult>?
        fun loginWx(openId: String?): Observable<LoginResult>?
    }
}
