/*
 * Fetches recommended content for one region and screen and hands the list to the view, or reports
 * and logs the failure.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.SearchRecModel;

import com.garrolin.apphome.server.entity.result.SearchRegionResult;
import com.garrolin.apphome.ui.contract.SearchRecContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import io.reactivex.rxjava3.functions.Consumer;

import log.LogUtils;

public class SearchRecPresenter extends BasePresenter<SearchRecContract.IView, SearchRecContract.IModel> {

    public SearchRecPresenter(SearchRecContract.IView iView) {
        this(iView, new SearchRecModel());
    }

    public SearchRecPresenter(SearchRecContract.IView iView, SearchRecContract.IModel iModel) {
        super(iView, iModel);
    }


    public void loadRec(int id, int screen) {
        // id and screen go to the model unchanged; a result without a content list leaves the view
        // untouched.
        getModel().getRec(id, screen)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SearchRegionResult>() {
                    @Override
                    public void accept(SearchRegionResult result) throws Throwable {
                        if (result != null && result.getRecommendContentList() != null) {
                            getView().onRec(result.getRecommendContentList());
                        }
                    }
                }, this::handleRecError);
    }

    private void handleRecError(Throwable throwable) throws Throwable {
        // The view is notified before logging, and getMessage() may be null, which is passed to
        // LogUtils as is.
        getView().onRecError(throwable);
        LogUtils.e(TAG, throwable.getMessage());
    }
}
