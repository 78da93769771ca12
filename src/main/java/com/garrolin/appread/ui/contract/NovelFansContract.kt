/*
 * Pairs a model with a view. The model gives Rx streams for one page of a book's fan ranking and
 * for the user's own entry in it. The view receives the list, a ranking error, or the user's place
 * together with their fan entry.
 */
package com.garrolin.appread.ui.contract

import com.garrolin.appread.server.entity.result.NovelFansResult
import com.garrolin.appread.server.entity.result.RankMineResult
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.community.UserFans
import io.reactivex.rxjava3.core.Observable

/**
 * Contract for a book's fan ranking and the user's own place in it.
 */
interface NovelFansContract {

    interface IModel : IBaseModel {

        /**
         * type and page are passed through to the request as plain ints.
         */
        fun getRank(novelId: String?, type: Int, page: Int): Observable<NovelFansResult>?

        fun getRankMine(id: String?, page: Int): Observable<RankMineResult>?
    }

    interface IView : IBaseView {

        fun onRank(list: ArrayList<UserFans>?)

        fun onRankError(error: Throwable?)

        /**
         * order carries the user's place separately from the nullable fan entry.
         */
        fun onRankMine(order: Int, fans: UserFans?)
    }
}
