/*
 * Declares the model call that loads one page of a search recommend region by its id, and the view
 * callbacks that receive the region's list of books or the error.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.NovelRec
import com.garrolin.apphome.server.entity.result.SearchRegionResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView

import io.reactivex.rxjava3.core.Observable

interface SearchRecContract {

    interface IModel : IBaseModel {
        /**
         * 搜索运营位内容
         */
        fun getRec(regionId: Int, page: Int): Observable<SearchRegionResult>?
    }

    interface IView : IBaseView {

        fun onRec(novels: ArrayList<NovelRec>?)

        fun onRecError(error: Throwable?)
    }
}
