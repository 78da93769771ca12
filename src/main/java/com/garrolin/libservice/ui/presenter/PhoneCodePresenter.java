/*
 * Runs the phone-number login flow: getCode asks the model to send a code to the number, and
 * loginPhone submits the number together with that code. The code request reports back through
 * onCode or onCodeError. A login whose result has a non-empty token saves it in UserSession, posts
 * an Event with code 41 on the default EventBus, and calls onLogin. A failed login request calls
 * onLoginError.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.ui.contract.PhoneCodeContract;

import model.PhoneCodeModel;

import app.state.UserSession;

import org.greenrobot.eventbus.EventBus;

public class PhoneCodePresenter extends BasePresenter<PhoneCodeContract.IView, PhoneCodeContract.IModel> {
    public PhoneCodePresenter(PhoneCodeContract.IView view) {
        this(view, new PhoneCodeModel());
    }

    public PhoneCodePresenter(PhoneCodeContract.IView view, PhoneCodeContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void getCode(String phone) {
        getModel().getCode(phone, "1")
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onCode(), this::handleCodeError);
    }

    private void handleCodeError(Throwable throwable) throws Throwable {
        getView().onCodeError(throwable);
    }

    @SuppressLint("CheckResult")
    public void loginPhone(String phone, String code) {
        getModel().loginPhone(phone, code)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                            // The result, its user info and its token must all be present;
                            // otherwise the emission is ignored and the view hears nothing.
                            if (result != null && result.getUserInfo() != null
                                    && !TextUtils.isEmpty(result.getUserInfo().getToken())) {
                                UserSession.getInstance().saveToken(result.getUserInfo().getToken());
                                EventBus.getDefault().post(new Event<>(41));
                                getView().onLogin();
                            }
                        },
                        this::handleLoginError);
    }

    private void handleLoginError(Throwable throwable) throws Throwable {
        getView().onLoginError(throwable);
    }
}
