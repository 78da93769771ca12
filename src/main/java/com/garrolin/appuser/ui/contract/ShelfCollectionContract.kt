/*
 * Pairs the paged book-list request with its screen callbacks: IModel takes a collect flag and a
 * page number, and IView gets the list, the failure as a Throwable, or a message text.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.community.CollectionList
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface ShelfCollectionContract {
    interface IModel : IBaseModel {
        /*书单列表*/
        fun getCollections(isCollect: Boolean, page: Int): Observable<ListResult<CollectionList>>?
    }

    interface IView : IBaseView {
        fun onResult(collections: ArrayList<CollectionList>?)
        fun onCollectionError(e: Throwable?)
        fun onError(msg: String?)
    }
}
