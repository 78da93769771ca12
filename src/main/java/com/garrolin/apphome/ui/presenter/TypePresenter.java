/*
 * Loads the classify parameters for one book type and passes the list to the view, or the error to
 * onParamError.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.TypeModel;

import com.garrolin.apphome.ui.contract.TypeContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.SortParamResult;

import io.reactivex.rxjava3.functions.Consumer;

public class TypePresenter extends BasePresenter<TypeContract.IView, TypeContract.IModel> {
    public TypePresenter(TypeContract.IView iView) {
        this(iView, new TypeModel());
    }

    public TypePresenter(TypeContract.IView iView, TypeContract.IModel iModel) {
        super(iView, iModel);
    }

    public void loadParams(String type) {
        // A result whose classify list is null produces no view call; only a failure reaches
        // handleParamError.
        getModel().getSortParam(type)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SortParamResult>() {
                    @Override
                    public void accept(SortParamResult result) throws Exception {
                        if (result != null && result.getClassifyList() != null) {
                            getView().onParams(result.getClassifyList());
                        }
                    }
                }, this::handleParamError);
    }

    private void handleParamError(Throwable throwable) throws Throwable {
        getView().onParamError(throwable);
    }
}
