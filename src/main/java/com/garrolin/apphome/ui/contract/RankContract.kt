/*
 * Defines a ranking screen's model and view. The model fetches tabs by gender, novels by gender,
 * rank type and three region filters, and filter parameters by parent classify and gender. The
 * view has one success and one failure callback for each of these three requests.
 */
package com.garrolin.apphome.ui.contract

import com.garrolin.apphome.server.entity.SortNovel
import com.garrolin.apphome.server.entity.SortTab
import com.garrolin.apphome.server.entity.result.SortNovelResult
import com.garrolin.apphome.server.entity.result.SortResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.home.SortParamResult
import com.garrolin.libservice.server.entity.home.SortParams

import io.reactivex.rxjava3.core.Observable

interface RankContract {

    /**
     * All five string arguments of getSortNovel are nullable, so an implementation decides what to
     * send when one is missing.
     */
    interface IModel : IBaseModel {
        fun getSortTab(gender: String?): Observable<SortResult>?

        fun getSortNovel(gender: String?,
                         rankType: String?,
                         scoreRegion: String?,
                         updateHitRegion: String?,
                         classifyCodeRegion: String?): Observable<SortNovelResult>?

        fun getSortParam(parentClassify: Int, gender: String?): Observable<SortParamResult>?

    }

    interface IView : IBaseView {

        fun onSortTab(tabs: ArrayList<SortTab>?)

        fun onSortError(error: Throwable?)

        fun onSortNovel(novels: ArrayList<SortNovel>?)

        fun onSortNovelError(error: Throwable?)

        fun onParams(params: ArrayList<SortParams>?)

        /**
         * Unlike onSortError and onSortNovelError, this callback receives no Throwable.
         */
        fun onParamsError()
    }
}
