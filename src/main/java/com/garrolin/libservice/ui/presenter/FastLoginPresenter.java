/*
 * Handles the quick-login screen, which signs in with a QQ openId, a WeChat openId or an ID token.
 * Each public method sends one request through the model, and all three success handlers do the
 * same thing. If the LoginResult carries a non-empty token, it is saved in UserSession, an Event
 * with code 41 is posted on the default EventBus, and the view's onLogin runs. Every failure goes
 * to the view's onLoginError.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.server.entity.user.result.LoginResult;
import com.garrolin.libservice.ui.contract.FastContract;

import model.FastLoginModel;

import app.state.UserSession;

import org.greenrobot.eventbus.EventBus;

public class FastLoginPresenter extends BasePresenter<FastContract.IView, FastContract.IModel> {
    public FastLoginPresenter(FastContract.IView view) {
        this(view, new FastLoginModel());
    }

    public FastLoginPresenter(FastContract.IView view, FastContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void loginQq(String openId) {
        getModel().loginQQ(openId)
                .compose(bindToLifecycle())
                .subscribe(this::handleLoginSuccess, this::handleLoginError);
    }

    /**
     * When the result, its user info or its token is null or empty, nothing is saved or posted,
     * and the view gets neither onLogin nor onLoginError.
     */
    private void handleLoginSuccess(LoginResult result) throws Throwable {
        if (result != null && result.getUserInfo() != null && !TextUtils.isEmpty(result.getUserInfo().getToken())) {
            UserSession.getInstance().saveToken(result.getUserInfo().getToken());
            // This comes after saveToken, so the token is already stored by the time the event
            // goes out.
            EventBus.getDefault().post(new Event<>(41));
            getView().onLogin();
        }
    }


    private void handleLoginError(Throwable throwable) throws Throwable {
        getView().onLoginError(throwable);
    }

    @SuppressLint("CheckResult")
    public void loginWx(String openId) {
        getModel().loginWx(openId)
                .compose(bindToLifecycle())
                .subscribe(this::handleWxLoginSuccess, this::handleWxLoginError);
    }

    private void handleWxLoginSuccess(LoginResult result) throws Throwable {
        if (result != null && result.getUserInfo() != null && !TextUtils.isEmpty(result.getUserInfo().getToken())) {
            UserSession.getInstance().saveToken(result.getUserInfo().getToken());
            EventBus.getDefault().post(new Event<>(41));
            getView().onLogin();
        }
    }

    private void handleWxLoginError(Throwable throwable) throws Throwable {
        getView().onLoginError(throwable);
    }

    @SuppressLint("CheckResult")
    public void verifyIdCard(String idToken) {
        // The ID token goes to the model's verify call, and the result is handled exactly like a
        // QQ or WeChat login.
        getModel().verify(idToken)
                .compose(bindToLifecycle())
                .subscribe(this::handleVerifySuccess, this::handleVerifyError);
    }

    /**
     * This repeats the token check in the QQ and WeChat handlers, so a change to one handler does
     * not reach the others.
     */
    private void handleVerifySuccess(LoginResult result) throws Throwable {
        if (result != null && result.getUserInfo() != null && !TextUtils.isEmpty(result.getUserInfo().getToken())) {
            UserSession.getInstance().saveToken(result.getUserInfo().getToken());
            EventBus.getDefault().post(new Event<>(41));
            getView().onLogin();
        }
    }

    private void handleVerifyError(Throwable throwable) throws Throwable {
        getView().onLoginError(throwable);
    }
}
