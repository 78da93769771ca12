/*
 * Contracts for the user centre home. IModel fetches the profile, third-party bindings, membership
 * account, task state, service parameters, recommendation config and list, and the unread message
 * count, each as a nullable Observable. IView gets results and errors through callbacks.
 * Recommendations reach it through onBanner and onRec as UserRec lists, while getRec yields
 * UserRecList items.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.MsgNum
import com.garrolin.appuser.server.entity.UserRec
import com.garrolin.appuser.server.entity.UserRecList
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.common.ValueParams
import com.garrolin.libservice.server.entity.user.TaskReceive
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.WxServiceResult
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.entity.user.result.UserResult
import com.garrolin.libservice.server.impl.bean.ListResult

import io.reactivex.rxjava3.core.Observable

interface MineContact {
    interface IModel : IBaseModel {
        /*获取用户信息*/
        fun getUserResult(): Observable<UserResult>?
        /*获取第三方账号绑定情况*/
        fun getThirdInfo(): Observable<ThirdResult>?
        /*获取会员信息*/
        fun getUserAccount(): Observable<AccountResult>?
        /*获取任务完成情况*/
        fun task(): Observable<TaskReceive>?
        fun paramService(): Observable<WxServiceResult>?
        /*获取推荐参数配置*/
        fun valueParams(): Observable<ValueParams>?
        /*获取推荐列表*/
        fun getRec(): Observable<ListResult<UserRecList>>?
        fun getMsg(): Observable<MsgNum>?
    }

    interface IView : IBaseView {
        fun onUserResult(result: UserResult?)
        fun onUserError(e: Throwable?)
        fun onAccountResult(account: UserAccount?)
        /**
         * Like onMsgError, onAccountError takes no argument, whereas onUserError receives the
         * Throwable.
         */
        fun onAccountError()
        fun onBanner(banner: ArrayList<UserRec>?)
        fun onRec(rec: ArrayList<UserRec>?)
        fun onFresh(isFresh: Boolean, more: Boolean)
        fun onMsg(msg: MsgNum?)
        fun onMsgError()
        /**
         * Gets a plain Boolean rather than the TaskReceive that IModel.task returns, so the caller
         * reduces that result to a yes or no before calling.
         */
        fun onTaskDot(dot: Boolean)
    }
}
