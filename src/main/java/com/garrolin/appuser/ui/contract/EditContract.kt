/*
 * Contract for a profile edit screen that loads a UserPage by user id and sends changes through
 * updateUser. Load results go to onUserPage or onUserError; save results go to onEditSucc or
 * onEditFailed.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface EditContract {
    interface IModel : IBaseModel {
        /*用户信息更新*/
        fun updateUser(
            nickname: String?,
            sex: Int,
            avatar: String?,
            sign: String?,
            birthday: String?,
            region: Int
        ): Observable<NullResult>?

        /*用户信息页面*/
        fun getUserPage(userId: String?): Observable<UserPage>?
    }

    interface IView : IBaseView {
        fun onUserPage(userPage: UserPage?)
        /**
         * Takes no argument, so the view learns only that loading failed.
         */
        fun onUserError()
        /**
         * Gets a nullable message string rather than the throwable.
         */
        fun onEditFailed(message: String?)
        fun onEditSucc()
    }
}
