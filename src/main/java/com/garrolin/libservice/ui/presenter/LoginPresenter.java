/*
 * Backs the main login screen: getCode requests a verification code for a phone number, and
 * loginQq and loginWx sign in with a social openId. A login that returns a non-empty token stores
 * it in UserSession, posts an Event with code 41 on the default EventBus, and then calls onLogin.
 * Login errors go to onLoginError, and code requests report through onCode or onCodeError.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.server.entity.user.result.LoginResult;
import com.garrolin.libservice.ui.contract.LoginContract;

import model.LoginModel;

import app.state.UserSession;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginContract.IView, LoginContract.IModel> {

    public LoginPresenter(LoginContract.IView view) {
        this(view, new LoginModel());
    }

    public LoginPresenter(LoginContract.IView view, LoginContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void getCode(String phone) {
        // The second argument is the fixed string "1", the same value the bind-phone and
        // phone-code presenters pass to getCode.
        getModel().getCode(phone, "1")
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onCode(), this::handleCodeError);
    }

    private void handleCodeError(Throwable throwable) throws Throwable {
        getView().onCodeError(throwable);
    }

    @SuppressLint("CheckResult")
    public void loginQq(String openId) {
        getModel().loginQQ(openId)
                .compose(bindToLifecycle())
                .subscribe(this::handleQqLoginSuccess, this::handleQqLoginError);
    }

    private void handleQqLoginSuccess(LoginResult result) throws Throwable {
        // A result without user info or a token is dropped silently: no token is saved and neither
        // view callback runs.
        if (result != null && result.getUserInfo() != null && !TextUtils.isEmpty(result.getUserInfo().getToken())) {
            UserSession.getInstance().saveToken(result.getUserInfo().getToken());
            EventBus.getDefault().post(new Event<>(41));
            getView().onLogin();
        }
    }

    private void handleQqLoginError(Throwable throwable) throws Throwable {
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
}
