/*
 * Drives the phone-binding screen: bindPhone and getCode each run one model request, and the view
 * learns the outcome through the matching success or error callback. After a successful bind, the
 * phone number is also written into any stored third-party info, so later reads through
 * UserManager see the new number. The two calls are independent, and nothing here requires getCode
 * to run before bindPhone.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.ThirdInfo;
import com.garrolin.libservice.ui.contract.BindPhoneContract;

import model.BindPhoneModel;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.IView, BindPhoneContract.IModel> {
    /**
     * Uses a new BindPhoneModel; the two-argument constructor lets a different model be passed in.
     */
    public BindPhonePresenter(BindPhoneContract.IView view) {
        this(view, new BindPhoneModel());
    }

    public BindPhonePresenter(BindPhoneContract.IView view, BindPhoneContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void bindPhone(String phone, String code) {
        getModel().bindPhone(phone, code)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> {
                    // If no third-party info is stored, the local update is skipped but the view
                    // is still told the bind succeeded.
                    ThirdInfo thirdInfo = UserManager.getInstance().getThirdInfo();
                    if (thirdInfo != null) {
                        thirdInfo.setPhone(phone);
                        UserManager.getInstance().saveThirdInfo(thirdInfo);
                    }
                    getView().onBindSucc();
                }, this::handleBindError);
    }

    private void handleBindError(Throwable throwable) throws Throwable {
        getView().onBindError(throwable);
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
}
