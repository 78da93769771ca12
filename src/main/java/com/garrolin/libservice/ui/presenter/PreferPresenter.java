/*
 * Loads and saves reading preferences for the preference screen. loadPrefers fetches the current
 * preference data, loadSortParams fetches the classify list for one sex value, and savePrefer
 * stores the chosen type, age and source. Each method reports to its own view callback. Load and
 * save failures both go to onPreferError, so the callback alone does not tell the view which
 * request failed.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;

import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.ui.contract.PreferContract;

import model.PreferModel;

public class PreferPresenter extends BasePresenter<PreferContract.IView, PreferContract.IModel> {

    public PreferPresenter(PreferContract.IView view) {
        this(view, new PreferModel());
    }

    public PreferPresenter(PreferContract.IView view, PreferContract.IModel model) {
        super(view, model);
    }

    @SuppressLint("CheckResult")
    public void loadPrefers() {
        getModel().getPrefer()
                .compose(bindToLifecycle())
                .subscribe(this::handlePrefers, this::handlePreferError);
    }

    private void handlePrefers(PreferResult result) throws Throwable {
        getView().onPrefers(result);
    }

    private void handlePreferError(Throwable throwable) throws Throwable {
        getView().onPreferError(throwable);
    }

    @SuppressLint("CheckResult")
    public void loadSortParams(String sex) {
        getModel().getSortParam(sex)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // The sex argument is handed back with the list so the view can match it to
                    // the request. A null result or a null list is dropped without calling any
                    // callback.
                    if (result != null && result.getClassifyList() != null)
                        getView().onParams(result.getClassifyList(), sex);
                }, this::handleParamError);
    }

    private void handleParamError(Throwable throwable) throws Throwable {
        getView().onParamError(throwable);
    }

    @SuppressLint("CheckResult")
    public void savePrefer(String type, String age, String source) {
        getModel().setSexPrefer(type, age, source)
                .compose(bindToLifecycle())
                .subscribe(nullResult -> getView().onPrefer(), this::handleSavePreferError);
    }

    private void handleSavePreferError(Throwable e) throws Throwable {
        getView().onPreferError(e);
    }
}
