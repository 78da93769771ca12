/*
 * Pairs the vote-record list with its callbacks: voteRecords pages by an integer cursor rather
 * than a page number, and the view gets each batch's list or the failure.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.VoteRecord
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface VoteContract {
    interface IModel : IBaseModel {
        /*投票记录*/
        fun voteRecords(cursor: Int): Observable<ListResult<VoteRecord>>?
    }

    interface IView : IBaseView {
        fun onList(list: ArrayList<VoteRecord>?)
        fun onError(throwable: Throwable?)
    }
}
