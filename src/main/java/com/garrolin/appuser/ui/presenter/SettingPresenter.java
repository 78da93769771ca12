/*
 * Sends a logout request for the current UserSession user id. Success is reported through onLogout
 * and failure through onLogoutError; the response body is not used.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.SettingContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.NullResult;

import app.user.model.SettingModel;

import app.state.UserSession;

public class SettingPresenter extends BasePresenter<SettingContract.IView, SettingContract.IModel> {
    public SettingPresenter(SettingContract.IView iView, SettingContract.IModel iModel) {
        super(iView, iModel);
    }

    public SettingPresenter(SettingContract.IView iView) {
        this(iView, new SettingModel());
    }

    public void logout() {
        // The user id is read from UserSession when logout() is called, not when the presenter is
        // built.
        getModel().logout(UserSession.getInstance().getUserId()).compose(bindToLifecycle()).subscribe(this::handleLogout, this::handleLogoutError);
    }

    private void handleLogout(NullResult nullResult) throws Throwable {
        getView().onLogout();
    }

    private void handleLogoutError(Throwable throwable) throws Throwable {
        getView().onLogoutError(throwable);
    }
}
