/*
 * Fetches one page of collection lists from the model and forwards it to the view; failures go to
 * onCollectionError. The isCollection flag is passed straight to the model, so one presenter
 * serves both modes that the flag selects.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.ShelfCollectionContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.impl.bean.ListResult;

import app.user.model.ShelfCollectionModel;

import io.reactivex.rxjava3.functions.Consumer;

public class ShelfCollectionPresenter extends BasePresenter<ShelfCollectionContract.IView, ShelfCollectionContract.IModel> {
    public ShelfCollectionPresenter(ShelfCollectionContract.IView iView, ShelfCollectionContract.IModel iModel) {
        super(iView, iModel);
    }

    public ShelfCollectionPresenter(ShelfCollectionContract.IView iView) {
        this(iView, new ShelfCollectionModel());
    }

    public void loadCollections(boolean isCollection, int page) {
        getModel().getCollections(isCollection, page).compose(bindToLifecycle()).subscribe(new Consumer<ListResult<CollectionList>>() {
            @Override
            public void accept(ListResult<CollectionList> listResult) throws Throwable {
                // getData() is forwarded as is, with no null check, so onResult receives whatever
                // it returns, null included. OrderPresenter, by contrast, skips the view when the
                // data is null.
                getView().onResult(listResult.getData());
            }
        }, this::handleCollectionError);
    }

    private void handleCollectionError(Throwable throwable) throws Throwable {
        getView().onCollectionError(throwable);
    }
}
