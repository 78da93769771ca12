package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.AccountContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.result.AccountResult;

import app.user.model.AccountModel;

public class AccountPresenter extends BasePresenter<AccountContract.IView, AccountContract.IModel> {
    public AccountPresenter(AccountContract.IView iView, AccountContract.IModel iModel) {
        super(iView, iModel);
    }

    public AccountPresenter(AccountContract.IView iView) {
        this(iView, new AccountModel());
    }

    public void loadAccount() {
        getModel().getUserAccount().compose(bindToLifecycle()).subscribe(this::handleAccount, this::handleAccountError);
    }

    private void handleAccount(AccountResult result) throws Throwable {
        // The account info is saved to UserManager before the view is notified. A null result
        // or null account info skips both steps, and no view callback follows.
        if (result != null && result.getAccountInfo() != null) {
            UserManager.getInstance().saveUserAccount(result.getAccountInfo());
            getView().onAccountResult(result.getAccountInfo());
        }
    }

    /**
     * Errors go to the view as they are, without touching the saved account.
     */
    private void handleAccountError(Throwable throwable) throws Throwable {
        getView().onAccountError(throwable);
    }
}
