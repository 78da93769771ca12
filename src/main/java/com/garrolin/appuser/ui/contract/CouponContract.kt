/*
 * Contract for the user's coupons, fetched one page at a time with a type; the view receives each
 * page's list or the error.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.Coupon
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface CouponContract {
    interface IModel : IBaseModel {
        /*我的券*/
        fun getCoupons(curPage: Int, type: Int): Observable<ListResult<Coupon>>?
    }

    interface IView : IBaseView {
        /**
         * The list is nullable, so the view handles null as well as empty.
         */
        fun onList(list: ArrayList<Coupon>?)
        fun onListError(e: Throwable?)
    }
}
