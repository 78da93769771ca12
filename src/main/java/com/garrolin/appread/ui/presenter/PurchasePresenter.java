/*
 * Lists the user's auto-purchase switches page by page and sends a setAuto request for a single
 * resource, forwarding each model result to PurchaseContract.IView; the one-argument constructor
 * supplies a PurchaseModel.
 */
package com.garrolin.appread.ui.presenter;

import com.garrolin.appread.server.entity.result.AutoPurchaseResult;
import com.garrolin.appread.ui.contract.PurchaseContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.NullResult;

import app.read.model.PurchaseModel;

public class PurchasePresenter extends BasePresenter<PurchaseContract.IView, PurchaseContract.IModel> {

    public PurchasePresenter(PurchaseContract.IView view) {
        this(view, new PurchaseModel());
    }

    public PurchasePresenter(PurchaseContract.IView view, PurchaseContract.IModel model) {
        super(view, model);
    }

    public void loadAutoList(int page) {
        // page goes to the model unchanged, and each call delivers one page through onList.
        getModel().getAuto(page)
                .compose(bindToLifecycle())
                .subscribe(result -> handleAutoList(result), e -> handleAutoListError(e));
    }

    private void handleAutoList(AutoPurchaseResult result) throws Throwable {
        // A null result or a null switch list produces no view callback at all, not even
        // onListError.
        if (result != null && result.getSwitchList() != null) {
            getView().onList(result.getSwitchList());
        }
    }

    private void handleAutoListError(Throwable e) throws Throwable {
        getView().onListError(e);
    }

    public void setAutoPurchase(String resourceId, int position) {
        // On success the view is told to remove the row at position. ignoreSetAutoError drops
        // failures, so when the request fails the view gets no callback.
        getModel().setAuto("1", resourceId, "0")
                .compose(bindToLifecycle())
                .subscribe(result -> handleRemove(position, result), e -> ignoreSetAutoError(e));
    }

    private void handleRemove(int position, NullResult result) throws Throwable {
        getView().onRemove(position);
    }

    private static void ignoreSetAutoError(Throwable e) throws Throwable {
    }
}
