/*
 * Defines the model and view for a screen that shows recharge options, withdrawal amounts and the
 * user account, binds Alipay or WeChat, exchanges points and applies for a withdrawal. Each IModel
 * call returns a nullable Observable of one result type. IView gets one callback per outcome, and
 * notEnough and onMsg carry no result object, or only a message.
 */
package com.garrolin.appuser.ui.contract

import com.garrolin.appuser.server.entity.AliApplyResult
import com.garrolin.appuser.server.entity.WithdrawProcess
import com.garrolin.appuser.server.result.WithDraw
import com.garrolin.appuser.server.result.WithDrawList
import com.garrolin.libbase.base.interfaces.IBaseModel
import com.garrolin.libbase.base.interfaces.IBaseView
import com.garrolin.libservice.server.entity.pay.ChargeItem
import com.garrolin.libservice.server.entity.pay.ChargeResult
import com.garrolin.libservice.server.entity.user.UserAccount
import com.garrolin.libservice.server.entity.user.result.AccountResult
import com.garrolin.libservice.server.impl.bean.NullResult

import io.reactivex.rxjava3.core.Observable

interface ExchangeContract {
    interface IModel : IBaseModel {
        /*充值列表*/
        fun chargeList(): Observable<ChargeResult>?
        /*提现列表*/
        fun withdraw(): Observable<WithDrawList>?
        /*我的账户*/
        fun account(): Observable<AccountResult>?
        /*支付宝提现签名*/
        fun withdrawAli(): Observable<AliApplyResult>?
        /*提现*/
        fun withdrawApply(amount: Int, isAli: Boolean): Observable<WithdrawProcess>?
        /*绑定支付宝*/
        fun bindAli(login: String?): Observable<NullResult>?
        /*绑定微信*/
        fun bindWx(openId: String?): Observable<NullResult>?
        /*积分兑换*/
        fun exchange(id: String?): Observable<NullResult>?
    }

    interface IView : IBaseView {
        fun onList(list: java.util.ArrayList<ChargeItem>?)
        fun onAccount(account: UserAccount?)
        fun onWithdraw(list: ArrayList<WithDraw>?)
        fun onBindAli()
        fun onBindWx()
        fun onMsg(msg: String?)
        fun onExchangeSucc()
        fun notEnough()
        fun onAliPull(signedData: String?)
        /**
         * isAli mirrors the flag passed to IModel.withdrawApply, so a caller carries it from the
         * request through to this callback and the view learns which payout path the process
         * belongs to.
         */
        fun onWithdrawSucc(withdrawProcess: WithdrawProcess?, isAli: Boolean)
    }
}
