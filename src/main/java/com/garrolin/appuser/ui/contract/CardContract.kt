/*
 * Contract for the card screen with two flows: listing cards through getCards, reported by
 * onListResult or onListError, and setting one card by id through setCard, reported by
 * onUpdateSucc or onUpdateFailed.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserCard
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface CardContract {
    interface IModel : IBaseModel {
        /*设置用户卡片*/
        fun setCard(cardId: Int): Observable<NullResult>?
        /*卡片列表*/
        fun getCards(): Observable<ListResult<UserCard>>?
    }

    interface IView : IBaseView {
        /**
         * Success carries no data, since setCard returns a NullResult.
         */
        fun onUpdateSucc()
        fun onUpdateFailed(throwable: Throwable?)
        fun onListResult(list: ArrayList<UserCard>?)
        fun onListError(throwable: Throwable?)
    }
}
