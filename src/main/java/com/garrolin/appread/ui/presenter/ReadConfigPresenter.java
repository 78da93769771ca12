/*
 * Issues three requests for the reading settings view: creating an order, loading the charge list
 * and loading the account. Each is bound to the view's lifecycle. Order and charge-list results
 * reach the view only when present, with errors forwarded to view callbacks, while account errors
 * are dropped.
 */
package com.garrolin.appread.ui.presenter;

import com.garrolin.appread.ui.contract.ReadConfigContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.api.ServiceApi;

import app.read.model.ReadConfigModel;

public class ReadConfigPresenter extends BasePresenter<ReadConfigContract.IView, ReadConfigContract.IModel> {

  public ReadConfigPresenter(ReadConfigContract.IView view) {
    this(view, new ReadConfigModel());
  }

  public ReadConfigPresenter(ReadConfigContract.IView view, ReadConfigContract.IModel iModel) {
    super(view, iModel);
  }

  public void createOrder(String goodsType, String prodType, String prodId, boolean isVip) {
    // isVip picks one of two fixed codes sent as the last argument. It is also captured and passed
    // back in onCreate so the view knows which kind of order was created.
    getModel().createOrder(goodsType, prodType, prodId, isVip ? "3001" : "4001").compose(bindToLifecycle())
        .subscribe(payResult -> {
          // A null result or missing recharge data produces no view callback.
          if (payResult != null && payResult.getRechargeVo() != null) {
            getView().onCreate(payResult.getRechargeVo(), isVip);
          }
        }, this::handleCreateError);
  }

  private void handleCreateError(Throwable throwable) {
    getView().onCreateError(throwable);
  }

  public void loadChargeList() {
    getModel().getChargeList().compose(bindToLifecycle())
        .subscribe(chargeResult -> {
          if (chargeResult != null && chargeResult.getGearInfoList() != null) {
            getView().onChargeList(chargeResult.getGearInfoList());
          }
        }, this::handleChargeListError);
  }

  private void handleChargeListError(Throwable throwable) {
    getView().onChargeListError(throwable);
  }

  public void loadAccount() {
    // The account is fetched straight through a ServiceApi built from the shared Retrofit
    // instance, not through the model. Failures are ignored, so the view gets no callback when
    // this fails.
    RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(ServiceApi.class)::getAccount).compose(bindToLifecycle())
        .subscribe(accountResult -> getView().onAccount(accountResult.getAccountInfo()), ReadConfigPresenter::ignoreError);
  }

  private static void ignoreError(Throwable throwable) {
  }

}
