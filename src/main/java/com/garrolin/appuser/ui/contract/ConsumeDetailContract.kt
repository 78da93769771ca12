/*
 * Contract for the paged lines of one consumption record: getDetail takes a type and a page
 * number, and the view gets the lines or an error.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.ConsumeDetail
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface ConsumeDetailContract {
    interface IModel : IBaseModel {
        /*消费明细*/
        fun getDetail(type: Int, page: Int): Observable<ListResult<ConsumeDetail>>?
    }

    interface IView : IBaseView {
        /**
         * orders is nullable; a null list must be handled as well as an empty one.
         */
        fun onDetail(orders: ArrayList<ConsumeDetail>?)
        fun onDetailError(error: Throwable?)
    }
}
