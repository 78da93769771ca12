/*
 * Pairs the feedback submission, which sends one possibly null SuggestRequest and yields a
 * body-less result Observable, with the view's success and failure callbacks.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.request.SuggestRequest
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface SuggestContract {
    interface IModel : IBaseModel {
        /*提交反馈*/
        fun suggest(request: SuggestRequest?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onSuggest()
        fun onSuggestError(throwable: Throwable?)
    }
}
