/*
 * Contract for binding a phone number: IView gets separate success and error callbacks for sending
 * the code and for binding, while IModel returns nullable Observables of NullResult, without the
 * ServerResult wrapper that ServiceApi's endpoints use.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface BindPhoneContract {
    interface IView : IBaseView {

        fun onCode()
        fun onCodeError(e: Throwable?)
        fun onBindSucc()
        fun onBindError(e: Throwable?)
    }

    interface IModel : IBaseModel {
        fun bindPhone(phone: String?, code: String?): Observable<NullResult>?
        fun getCode(phone: String?, type: String?): Observable<NullResult>?

    }
}
