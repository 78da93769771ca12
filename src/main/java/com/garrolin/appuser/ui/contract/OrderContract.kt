/*
 * Pairs a data interface and a screen interface for the order list: IModel yields one page of
 * orders as a nullable Observable, and IView receives either that page's list or the failure.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.Order
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface OrderContract {
    interface IModel : IBaseModel {
        /*订单列表*/
        fun getOrders(page: Int): Observable<ListResult<Order>>?
    }

    interface IView : IBaseView {
        fun onList(list: ArrayList<Order>?)
        fun onListError(e: Throwable?)
    }
}
