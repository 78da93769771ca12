/*
 * Pairs a model with a view. The model pages through the books that have auto-subscribe on and
 * sets a book's auto-subscribe state. The view receives the list, a list error, or the position of
 * a row to remove.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.appread.server.entity.result.AutoPurchaseResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.read.NovelFrame
import com.garrolin.libservice.server.impl.bean.NullResult
import io.reactivex.rxjava3.core.Observable

/**
 * Contract for the list of books with auto-subscribe on, and turning it off.
 */
interface PurchaseContract {

    interface IModel : IBaseModel {

        /**
         * page selects which page of the list to fetch, and the stream itself may be null.
         */
        fun getAuto(page: Int): Observable<AutoPurchaseResult>?

        fun setAuto(bookId: String?, chapterId: String?, extra: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {

        fun onList(list: ArrayList<NovelFrame>?)

        fun onListError(error: Throwable?)

        /**
         * Receives a position rather than a book, so the view removes the row at that index
         * itself.
         */
        fun onRemove(position: Int)
    }
}
