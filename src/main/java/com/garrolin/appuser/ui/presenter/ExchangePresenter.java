/*
 * Connects the wallet and exchange view to its model: account lookup, withdrawal gears, Alipay
 * authorization, withdrawal requests, WeChat and Alipay binding, the charge list and gear
 * exchange. Each public method issues one model call, composes it with bindToLifecycle() and
 * routes success and failure to view callbacks. Failures are handled in three ways. Account,
 * gear-list and charge-list failures are swallowed by empty handlers. Most others show the
 * exception message through onMsg. Withdrawal failures are sorted by exception type in
 * onWithdrawFailed.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.ExchangeContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.pay.ChargeResult;
import com.garrolin.libservice.server.exceptions.BindWithdrawException;
import com.garrolin.libservice.server.exceptions.WithdrawInvalidException;

import io.reactivex.rxjava3.functions.Consumer;

import model.ExchangeModel;

public class ExchangePresenter extends BasePresenter<ExchangeContract.IView, ExchangeContract.IModel> {


    public ExchangePresenter(ExchangeContract.IView view, ExchangeContract.IModel model) {
        super(view, model);
    }

    /**
     * Convenience constructor that supplies a new ExchangeModel.
     */
    public ExchangePresenter(ExchangeContract.IView view) {
        this(view, new ExchangeModel());
    }

    /**
     * 查询用户当前账户信息
     */
    public void loadAccount() {
        getModel()
                .account()
                .compose(bindToLifecycle())
                .subscribe(accountResult -> {
                    // Returns silently when either the result or its account info is null, so
                    // onAccount only ever receives non-null account info.
                    if (accountResult == null || accountResult.getAccountInfo() == null) return;
                    getView().onAccount(accountResult.getAccountInfo());
                }, e -> ignoreAccountError(e));
    }


    /**
     * 查询提现列表
     */
    public void loadWithdrawGears() {
        getModel().withdraw()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // Only a non-empty gear list reaches the view. A null or empty list calls
                    // nothing, and a failure is dropped by ignoreWithdrawListError, so the view
                    // keeps whatever it showed before.
                    if (result != null && result.getGearList() != null && !result.getGearList().isEmpty())
                        getView().onWithdraw(result.getGearList());
                }, e -> ignoreWithdrawListError(e));
    }

    /**
     * 查询支付宝授权
     */
    public void loadAliAuth() {
        getModel().withdrawAli()
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // The auth info is passed on without a null check. On failure the view gets
                    // the exception message.
                    getView().onAliPull(result.getAuthInfo());
                }, e -> getView().onMsg(e.getMessage()));
    }

    /**
     * 提交提现申请订单
     */
    public void applyWithdraw(int withdrawId, boolean isWx) {
        getModel().withdrawApply(withdrawId, isWx)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // isWx is passed back so the view knows which channel the order went through.
                    getView().onWithdrawSucc(result, isWx);
                }, e -> onWithdrawFailed(isWx, e));
    }

    /**
     * 绑定微信
     */
    public void bindWechat(String code) {
        // The success handler is empty. Only a failure produces a view callback, via onMsg.
        getModel().bindWx(code)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                }, e -> onBindWxFailed(e));
    }

    /**
     * 绑定支付宝
     */
    public void bindAlipay(String authCode) {
        // As with bindWechat, a successful bind produces no view callback and only a failure
        // reaches the view.
        getModel().bindAli(authCode)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                }, e -> onBindAliFailed(e));
    }

    /**
     * 查询兑换列表
     */
    public void loadChargeList() {
        getModel()
                .chargeList()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ChargeResult>() {
                    @Override
                    public void accept(ChargeResult result) throws Throwable {
                        // The gear info list is passed on as is. Failures are swallowed by
                        // ignoreChargeError.
                        getView().onList(result.getGearInfoList());
                    }
                }, e -> ignoreChargeError(e));
    }

    /**
     * 提交兑换
     */
    public void exchangeGear(String gearId) {
        getModel()
                .exchange(gearId)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // On success the view is told to refresh first, and only then is the fixed
                    // success message shown.
                    getView().onExchangeSucc();
                    getView().onMsg("兑换成功");
                }, e -> onExchangeFailed(e));
    }

    /**
     * Sorts withdrawal failures by type. A BindWithdrawException asks the view to bind the channel
     * chosen by isWx: true calls onBindWx and false calls onBindAli. A WithdrawInvalidException
     * calls notEnough. Any other error shows its message. For example, a BindWithdrawException
     * with isWx false leads to onBindAli.
     */
    private void onWithdrawFailed(boolean isWx, Throwable throwable) throws Throwable {
        if (throwable instanceof BindWithdrawException) {
            if (isWx) {
                getView().onBindWx();
            } else {
                getView().onBindAli();
            }
        } else if (throwable instanceof WithdrawInvalidException) {
            getView().notEnough();
        } else {
            getView().onMsg(throwable.getMessage());
        }
    }

    /**
     * An empty handler, so a failed gear-list request leaves the view unchanged.
     */
    private static void ignoreWithdrawListError(Throwable throwable) throws Throwable {

    }

    /**
     * An empty handler, so a failed account request leaves the view unchanged.
     */
    private static void ignoreAccountError(Throwable throwable) throws Throwable {

    }

    private void onBindWxFailed(Throwable throwable) throws Throwable {
        getView().onMsg(throwable.getMessage());
    }

    private void onBindAliFailed(Throwable throwable) throws Throwable {
        getView().onMsg(throwable.getMessage());
    }

    /**
     * An empty handler, so a failed charge-list request leaves the view unchanged.
     */
    private static void ignoreChargeError(Throwable throwable) throws Throwable {

    }

    private void onExchangeFailed(Throwable throwable) throws Throwable {
        getView().onMsg(throwable.getMessage());
    }
}
