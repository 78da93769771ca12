/*
 * Declares loading the classify parameters of one type. The model returns an Observable of the
 * result, and the view gets the unwrapped list of SortParams or the error.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.home.SortParams

import io.reactivex.rxjava3.core.Observable

interface TypeContract {

    interface IModel : IBaseModel {
        /**
         * 分类参数
         */
        fun getSortParam(type: String?): Observable<SortParamResult>?
    }

    interface IView : IBaseView {

        fun onParams(params: ArrayList<SortParams>?)

        fun onParamError(error: Throwable?)
    }
}
