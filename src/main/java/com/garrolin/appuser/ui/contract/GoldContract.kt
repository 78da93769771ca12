/*
 * Describes a points screen. IModel loads the account, a page of withdrawal history and a page of
 * point details, each as a nullable Observable, and IView takes the account and the two lists.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.GoldDetail
import com.garrolin.appuser.server.entity.WithdrawProcess
import com.garrolin.appuser.server.result.WithdrawHistory
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface GoldContract {
    interface IModel : IBaseModel {
        /*我的帐户*/
        fun account(): Observable<AccountResult>?
        /*获取兑换列表*/
        fun withdrawHistory(page: Int): Observable<WithdrawHistory>?
        /*获取积分明细列表*/
        fun goldList(page: Int): Observable<ListResult<GoldDetail>>?
    }

    interface IView : IBaseView {
        fun onList(list: ArrayList<GoldDetail>?)
        /**
         * Takes a list of WithdrawProcess, while IModel.withdrawHistory yields a WithdrawHistory,
         * so the caller takes the records out of that wrapper before calling.
         */
        fun onWithdraw(list: ArrayList<WithdrawProcess>?)
        fun onAccount(account: UserAccount?)
    }
}
