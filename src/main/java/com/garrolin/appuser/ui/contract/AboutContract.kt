/*
 * Contract between an about screen's model and view: the model returns an update check as an
 * observable, and the view receives an UpdateInfo.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.common.UpdateInfo
import com.garrolin.libservice.server.entity.common.result.UpdateResult

import io.reactivex.rxjava3.core.Observable

interface AboutContract {
    interface IModel : IBaseModel {
        /*检查更新*/
        fun getUpdate(): Observable<UpdateResult>?
    }

    interface IView : IBaseView {
        /**
         * info is nullable, so the view must cope with no update info at all.
         */
        fun onUpdate(info: UpdateInfo?)
    }
}
