/*
 * Contract for third-party account binding: getInfo loads the binding state into onInfo or
 * onInfoError, while bindQQ and bindWx each send one string and share onBindSucc.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.ThirdInfo
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface InfoContract {
    interface IModel : IBaseModel {
        /*第三方账号绑定情况*/
        fun getInfo(): Observable<ThirdResult>?
        /*绑定QQ*/
        fun bindQQ(qq: String?): Observable<NullResult>?
        /*绑定微信*/
        fun bindWx(wx: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onInfo(info: ThirdInfo?)
        fun onInfoError(e: Throwable?)
        fun onBindSucc()
        /**
         * showMessage takes a nullable string for any other text the view shows.
         */
        fun showMessage(msg: String?)
    }
}
