/*
 * Loads a filtered book list and the filter parameters for a library screen. Each result list goes
 * to the view, and each error goes to a matching view callback. Both loads go through
 * bindToLifecycle() and need no particular order.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.RepoModel;

import com.garrolin.apphome.server.entity.result.RepoParamResult;
import com.garrolin.apphome.server.entity.result.RepoResult;
import com.garrolin.apphome.ui.contract.RepoContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import io.reactivex.rxjava3.functions.Consumer;

public class RepoPresenter extends BasePresenter<RepoContract.IView, RepoContract.IModel> {
    public RepoPresenter(RepoContract.IView iView) {
        this(iView, new RepoModel());
    }

    public RepoPresenter(RepoContract.IView iView, RepoContract.IModel iModel) {
        super(iView, iModel);
    }

    public void loadRepo(String classifyIds, String sd, String speedId, String tag, String wordId, String body, String orderBy, String orderId, int screen) {
        // All nine filter values, including screen, are forwarded unchanged; a result with no book
        // list sends nothing to the view.
        getModel().getRepo(classifyIds, sd, speedId, tag, wordId, body, orderBy, orderId, screen)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RepoResult>() {
                    @Override
                    public void accept(RepoResult result) throws Throwable {
                        if (result != null && result.getBookList() != null) {
                            getView().onRepo(result.getBookList());
                        }
                    }
                }, this::handleRepoError);
    }

    public void loadParams(String type) {
        getModel().getParams(type)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<RepoParamResult>() {
                    @Override
                    public void accept(RepoParamResult result) throws Throwable {
                        if (result != null && result.getClassifyList() != null) {
                            // type is echoed back with the list, letting the view match the
                            // parameters to the type it asked for.
                            getView().onParams(result.getClassifyList(), type);
                        }
                    }
                }, this::handleParamsError);
    }

    private void handleRepoError(Throwable throwable) throws Throwable {
        getView().onRepoError(throwable);
    }

    private void handleParamsError(Throwable throwable) throws Throwable {
        getView().onParamsError(throwable);
    }
}
