/*
 * Asks the model for app-update info and hands the result's app update to the view. Errors go to
 * handleUpdateError, which does nothing, so a failed check produces no view callback at all.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.AboutContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.common.result.UpdateResult;

import app.user.model.AboutModel;

import io.reactivex.rxjava3.functions.Consumer;

public class AboutPresenter extends BasePresenter<AboutContract.IView, AboutContract.IModel> {
    public AboutPresenter(AboutContract.IView iView, AboutContract.IModel iModel) {
        super(iView, iModel);
    }

    /**
     * Convenience constructor for callers that don't inject a model; the two-argument form takes
     * any IModel instead of AboutModel.
     */
    public AboutPresenter(AboutContract.IView iView) {
        this(iView, new AboutModel());
    }

    public void loadUpdate() {
        getModel().getUpdate().compose(bindToLifecycle()).subscribe(new Consumer<UpdateResult>() {
            @Override
            public void accept(UpdateResult updateResult) throws Exception {
                getView().onUpdate(updateResult.getAppUpdate());

            }
        }, AboutPresenter::handleUpdateError);
    }

    // Failures of the update check are ignored.
    private static void handleUpdateError(Throwable throwable) throws Throwable {
    }
}
