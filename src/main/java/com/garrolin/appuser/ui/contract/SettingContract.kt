/*
 * Pairs the logout request, which takes a possibly null token and yields a body-less result
 * Observable, with the screen callbacks for logout success and failure.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface SettingContract {
    interface IModel : IBaseModel {
        /*退出登录*/
        fun logout(token: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onLogout()
        fun onLogoutError(throwable: Throwable?)
    }
}
