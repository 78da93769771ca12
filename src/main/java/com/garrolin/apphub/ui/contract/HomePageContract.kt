/*
 * Contract of the user page: the model exposes lookup, follow, unfollow and report calls as
 * nullable Rx observables, and the view gets a success and an error callback per action, which
 * HomePagePresenter wires to the model.
 */
package com.garrolin.apphub.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface HomePageContract {

    /**
     * An author page is looked up by author id, any other page by cm user id.
     */
    interface IModel : IBaseModel {
        fun userPage(userId: String?): Observable<UserPage>?

        fun authorPage(authorId: String?): Observable<UserPage>?

        fun follow(userId: String?): Observable<NullResult>?

        fun removeFollow(userId: String?): Observable<NullResult>?

        fun report(targetId: Int, targetType: Int, levelCode: Int, reportType: Int): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onUserPage(userPage: UserPage)

        fun onUserError(e: Throwable)

        fun onFollowSucc()

        fun onFollowError(msg: String?)

        fun onRemoveFollow()

        fun onRemoveFollowError(msg: String?)

        fun onReportSucc()

        fun onReportError(e: Throwable)
    }
}
