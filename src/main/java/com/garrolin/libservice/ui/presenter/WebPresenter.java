/*
 * Carries out requests made from a web-page screen: refreshing member and account data, claiming a
 * reward, creating payment orders, and turning reminders on or off. Each public method runs one
 * model request and reports to a view callback. Member and account data are written into
 * UserManager before the view hears of them. The user, account, reward and reminder requests have
 * empty error handlers, so the view gets no callback at all when those requests fail.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.result.AccountResult;
import com.garrolin.libservice.server.entity.user.result.UserResult;
import com.garrolin.libservice.ui.contract.WebContract;

import model.WebModel;

public class WebPresenter extends BasePresenter<WebContract.IView, WebContract.IModel> {
    public WebPresenter(WebContract.IView view) {
        this(view, new WebModel());
    }

    public WebPresenter(WebContract.IView view, WebContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void getUser() {
        getModel().getUserResult()
                .compose(bindToLifecycle())
                .subscribe(this::handleUser, WebPresenter::ignoreUserError);
    }

    private void handleUser(UserResult result) throws Throwable {
        // Member info is saved and onMemberSucc is called only when UserManager does not already
        // report a member; for an existing member, the response changes nothing.
        if (result != null && result.getMember() != null && !UserManager.getInstance().isMember()) {
            UserManager.getInstance().saveMemberInfo(result.getMember());
            getView().onMemberSucc();
        }
    }

    private static void ignoreUserError(Throwable throwable) throws Throwable {
    }

    @SuppressLint("CheckResult")
    public void getAccount() {
        getModel().getUserAccount()
                .compose(bindToLifecycle())
                .subscribe(this::handleAccount, WebPresenter::ignoreAccountError);
    }

    private void handleAccount(AccountResult result) throws Throwable {
        if (result != null && result.getAccountInfo() != null) {
            UserManager.getInstance().saveUserAccount(result.getAccountInfo());
            // The view receives only the isYearVip flag; the full account info goes only to
            // UserManager.
            getView().onAccountVip(result.getAccountInfo().isYearVip());
        }
    }

    private static void ignoreAccountError(Throwable throwable) throws Throwable {
    }

    @SuppressLint("CheckResult")
    public void addReward(String taskType, String bookId, String chapterId) {
        getModel().addReward(taskType, bookId, chapterId)
                .compose(bindToLifecycle())
                .subscribe(rewardResult -> {
                    getView().onReward(rewardResult.getGoldCount());
                    // After the gold count, the view is given a fixed success message through
                    // onMsg.
                    getView().onMsg("领取成功");
                }, WebPresenter::ignoreRewardError);
    }

    private static void ignoreRewardError(Throwable e) throws Throwable {

    }

    @SuppressLint("CheckResult")
    public void createOrder(int type, String payType) {
        getModel().createOrder(type, payType)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getRechargeVo() != null) {
                        // The second argument is true only when payType equals "3001"; any other
                        // value, including null, gives false.
                        getView().onCreateOrder(result.getRechargeVo().getOrderInfo(), TextUtils.equals(payType, "3001"));
                    }
                }, this::handleOrderError);
    }

    private void handleOrderError(Throwable throwable) throws Throwable {
        // An order failure shows only the exception's message text, whereas a charge failure
        // passes the whole Throwable to onCreateError.
        getView().showMessage(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void createChargeOrder(String bookId, String bookName, String coin, boolean isAli) {
        // isAli picks the pay type code: true sends "3001" and false sends "4001". The same flag
        // is then handed back to onChargeCreate.
        getModel().createChargeOrder(bookId, bookName, coin, isAli ? "3001" : "4001")
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getRechargeVo() != null)
                        getView().onChargeCreate(result.getRechargeVo(), isAli);
                }, this::handleChargeError);
    }

    private void handleChargeError(Throwable throwable) throws Throwable {
        getView().onCreateError(throwable);
    }

    @SuppressLint("CheckResult")
    public void openReminder(String type) {
        // Only the exact string "welfare" maps to "1"; every other type, including null, maps to
        // "2". onReminderOpen still receives the original type.
        getModel().openReminder(TextUtils.equals(type, "welfare") ? "1" : "2")
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onReminderOpen(type)
                        , WebPresenter::ignoreReminderOpenError);
    }

    private static void ignoreReminderOpenError(Throwable e) throws Throwable {

    }

    @SuppressLint("CheckResult")
    public void closeReminder(String type) {
        // Unlike openReminder, this passes the type to the model unchanged.
        getModel().closeReminder(type)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onReminderClose(type)
                        , WebPresenter::ignoreReminderCloseError);
    }

    private static void ignoreReminderCloseError(Throwable e) throws Throwable {

    }
}
