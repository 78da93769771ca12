/*
 * Contract for the reading-preference screen: IView receives results for saving a preference,
 * loading the stored one and loading sort parameters, with a separate error callback for each.
 * IModel returns nullable Observables of the bare payload types.
 */
package com.garrolin.libservice.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.PreferResult
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.home.SortParams
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface PreferContract {
    interface IView : IBaseView {
        fun onPrefer()
        fun onPreferError(e: Throwable?)
        fun onPrefers(prefer: PreferResult?)
        fun showMessage(msg: String?)
        /**
         * Receives a SortParams list rather than the SortParamResult that getSortParam emits, plus
         * a tag that the view can use to tell results apart.
         */
        fun onParams(params: ArrayList<SortParams>?, tag: String?)
        fun onParamError(e: Throwable?)
    }

    interface IModel : IBaseModel {
        fun setSexPrefer(sex: String?, labels: String?, img: String?): Observable<NullResult>?
        fun getPrefer(): Observable<PreferResult>?
        fun getSortParam(type: String?): Observable<SortParamResult>?
    }
}
