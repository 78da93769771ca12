/*
 * Fetches, for the gold screen, the account, one page of gold records and one page of withdraw
 * history, each through its own model call bound to the view's lifecycle. Each success hands its
 * data to a view callback; all three error handlers are empty, so a failure leaves the view
 * untouched.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.GoldModel;
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.appuser.server.result.WithdrawHistory;
import com.garrolin.appuser.ui.contract.GoldContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.user.result.AccountResult;
import com.garrolin.libservice.server.impl.bean.ListResult;

import io.reactivex.rxjava3.functions.Consumer;

public class GoldPresenter extends BasePresenter<GoldContract.IView, GoldContract.IModel> {
    public GoldPresenter(GoldContract.IView rootView) {
        this(rootView, new GoldModel());
    }

    public GoldPresenter(GoldContract.IView rootView, GoldContract.IModel iModel) {
        super(rootView, iModel);
    }

    public void loadAccount(){
        getModel().account()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<AccountResult>() {
                    @Override
                    public void accept(AccountResult result) throws Throwable {
                        // The account is shown only when both the result and its account info are
                        // non-null.
                        if(result!=null&&result.getAccountInfo()!=null){
                            getView().onAccount(result.getAccountInfo());
                        }
                    }
                },error->onAccountError(error));
    }

    private static void onAccountError(Throwable error) throws Throwable {
    }

    /**
     * page is forwarded to the model unchanged; onList gets only the list, not the page number, so
     * the view has to track which page it asked for.
     */
    public void loadGoldList(int page){
        getModel().goldList(page)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ListResult<GoldDetail>>() {
                    @Override
                    public void accept(ListResult<GoldDetail> result) throws Throwable {
                        // getData is passed on without a null check, so the view may receive null.
                        getView().onList(result.getData());
                    }
                },error->onGoldListError(error));
    }

    private static void onGoldListError(Throwable error) throws Throwable {
    }

    public void loadWithdrawHistory(int page){
        getModel().withdrawHistory(page)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<WithdrawHistory>() {
                    @Override
                    public void accept(WithdrawHistory result) throws Throwable {
                        // Only the apply list of the history reaches onWithdraw.
                        getView().onWithdraw(result.getApplyList());
                    }
                },error->onWithdrawError(error));
    }

    private static void onWithdrawError(Throwable error) throws Throwable {
    }

}
