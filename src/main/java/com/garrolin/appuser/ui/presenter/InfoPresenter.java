/*
 * Loads the user's linked other-account info and binds accounts through the model's bindQQ and
 * bindWx, with each stream bound to the view's lifecycle. Loaded info is saved in UserManager
 * before the view gets it. Both binds end in onBindSucc or in showMessage with the error text.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.InfoModel;
import com.garrolin.appuser.ui.contract.InfoContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

public class InfoPresenter extends BasePresenter<InfoContract.IView, InfoContract.IModel> {
    public InfoPresenter(InfoContract.IView rootView) {
        this(rootView, new InfoModel());
    }

    public InfoPresenter(InfoContract.IView rootView, InfoContract.IModel iModel) {
        super(rootView, iModel);
    }

    public void loadInfo(){
        getModel().getInfo().compose(bindToLifecycle())
                .subscribe(result ->handleOtherAccount(result),err->onInfoLoadError(err));
    }

    private void handleOtherAccount(ThirdResult result) throws Throwable {
        // Nothing is saved or shown when the result or its other-account part is null.
        if(result!=null&&result.getOtherAccount()!=null){
            // Saving comes first, so the stored third-party info is already current when onInfo
            // runs.
            UserManager.getInstance().saveThirdInfo(result.getOtherAccount());
            getView().onInfo(result.getOtherAccount());
        }
    }

    private void onInfoLoadError(Throwable error) throws Throwable {
        getView().onInfoError(error);
    }

    public void bindQq(String response){
        // response is handed to the model's bindQQ unchanged; no local parsing happens here.
        getModel().bindQQ(response)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onBindSucc();
                    }
                }, error->onBindQqError(error));
    }

    private void onBindQqError(Throwable error) throws Throwable {
        getView().showMessage(error.getMessage());
    }

    public void bindWx(String code){
        // code goes to the model as given, and the view learns only of success, not of any
        // returned data.
        getModel().bindWx(code)
                .compose(bindToLifecycle())
                .subscribe(result->onBindWxSuccess(result),error->onBindWxError(error));
    }

    private void onBindWxSuccess(NullResult result) throws Throwable {
        getView().onBindSucc();
    }

    private void onBindWxError(Throwable error) throws Throwable {
        getView().showMessage(error.getMessage());
    }

}
