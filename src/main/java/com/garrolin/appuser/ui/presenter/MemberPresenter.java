/*
 * Fetches the account through the model, bound to the view's lifecycle, and passes its account
 * info to onAccount. Errors are dropped by ignoreError, so the view gets no call on failure.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.MemberModel;
import com.garrolin.appuser.ui.contract.MemberContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.user.result.AccountResult;

import io.reactivex.rxjava3.functions.Consumer;

public class MemberPresenter extends BasePresenter<MemberContract.IView, MemberContract.IModel> {
    public MemberPresenter(MemberContract.IView rootView) {
        this(rootView, new MemberModel());
    }

    public MemberPresenter(MemberContract.IView rootView, MemberContract.IModel iModel) {
        super(rootView, iModel);
    }

    public void loadAccount(){
        getModel().getAccount()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<AccountResult>() {
                    @Override
                    public void accept(AccountResult result) throws Throwable {
                        // getAccountInfo is passed on without a null check, so onAccount may
                        // receive null.
                        getView().onAccount(result.getAccountInfo());
                    }
                },error->ignoreError(error));
    }

    private static void ignoreError(Throwable error) throws Throwable {
        // do nothing
    }

}
