/*
 * Contract for the list under one region. The model loads items by id and regionId and reports
 * exposure and clicks for that region. The view receives the items, an error, or an exposure
 * signal.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.result.MoreResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.LibraryItem
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface MoreContract {

    /**
     * uploadRegion and clickRegion share the leading index, title, regionId and regionTitle
     * arguments. clickRegion adds childId and childTitle to name the clicked item inside the
     * region.
     */
    interface IModel : IBaseModel {

        fun getMore(id: Int, regionId: Int): Observable<MoreResult>?

        fun uploadRegion(index: Int,
                         title: String?,
                         regionId: Int,
                         regionTitle: String?):  Observable<NullResult>?

        fun clickRegion(index: Int,
                         title: String?,
                         regionId: Int,
                         regionTitle: String?,
                         childId: Int,
                         childTitle: String?) : Observable<NullResult>?

    }

    /**
     * onList may receive null rather than a list, and onListError may receive a null error.
     */
    interface IView : IBaseView {

        /**
         * 加载失败
         */
        fun onListError(error: Throwable?)

        /**
         * 频道内容
         */
        fun onList(items: ArrayList<LibraryItem>?)

        fun onRegionExpose()

    }
}
