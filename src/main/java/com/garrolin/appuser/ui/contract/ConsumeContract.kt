/*
 * Contract for paged consumption records: the model takes a page number and returns a list result,
 * and the view gets a list of Consume items or an error.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.result.Consume
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface ConsumeContract {
    interface IModel : IBaseModel {
        /*消费记录*/
        fun getConsumes(curPage: Int): Observable<ListResult<Consume>>?
    }

    interface IView : IBaseView {
        /**
         * The list is nullable, so the view handles null as well as empty.
         */
        fun onList(list: ArrayList<Consume>?)
        fun onListError(e: Throwable?)
    }
}
