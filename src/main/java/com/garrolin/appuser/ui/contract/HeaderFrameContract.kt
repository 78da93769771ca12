/*
 * Contract for choosing an avatar frame: the model lists frames, loads the user's page by id and
 * saves profile changes, and the view has a result and an error callback for each of the three.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.UserFrame
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserPage
import com.garrolin.libservice.server.impl.bean.ListResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface HeaderFrameContract {
    interface IModel : IBaseModel {
        /*头像框列表*/
        fun getFrames(): Observable<ListResult<UserFrame>>?
        /*用户信息页面*/
        fun getUserPage(userId: String?): Observable<UserPage>?
        /*用户信息更新*/
        fun updateUser(
            nickname: String?,
            sex: Int,
            avatar: String?,
            sign: String?,
            birthday: String?,
            region: Int
        ): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onListResult(list: ArrayList<UserFrame>?)
        /**
         * List and user load errors carry no detail, while a failed save passes a message string.
         */
        fun onListError()
        fun onUserPage(userPage: UserPage?)
        fun onUserError()
        fun onEditSucc()
        fun onEditFailed(message: String?)
    }
}
