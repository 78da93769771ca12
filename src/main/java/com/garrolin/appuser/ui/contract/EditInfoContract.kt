/*
 * Save-only counterpart of EditContract: updateUser takes the same six parameters, and the view
 * hears back through onEditSucc or onEditFailed with a nullable message.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface EditInfoContract {
    /**
     * sex and region are plain Ints, so unlike the string fields they cannot be passed as null.
     */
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
    }

    interface IView : IBaseView {
        fun onEditSucc()
        fun onEditFailed(message: String?)
    }
}
