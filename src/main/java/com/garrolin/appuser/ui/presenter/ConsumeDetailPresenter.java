/*
 * Loads one page of consumption detail for an order through the model and, while the view's
 * lifecycle allows, passes the page's data to onDetail or the error to onDetailError.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.ConsumeDetailModel;
import com.garrolin.appuser.ui.contract.ConsumeDetailContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.ListResult;

public class ConsumeDetailPresenter extends BasePresenter<ConsumeDetailContract.IView, ConsumeDetailContract.IModel> {
    public ConsumeDetailPresenter(ConsumeDetailContract.IView rootView) {
        this(rootView, new ConsumeDetailModel());
    }

    public ConsumeDetailPresenter(ConsumeDetailContract.IView rootView, ConsumeDetailContract.IModel iModel) {
        super(rootView, iModel);
    }

    public void loadDetail(int page,int orderId){
        // page and orderId go to the model unchanged; the caller keeps track of paging.
        getModel().getDetail(page,orderId)
                .compose(bindToLifecycle())
                .subscribe(result->handleDetail(result),error->onDetailLoadError(error));
    }

    private void handleDetail(ListResult result) throws Throwable {
        // Only getData is checked, and a null data list means no view call.
        if(result.getData()!=null){
            getView().onDetail(result.getData());
        }

    }

    private void onDetailLoadError(Throwable error) throws Throwable {
        getView().onDetailError(error);
    }

}
