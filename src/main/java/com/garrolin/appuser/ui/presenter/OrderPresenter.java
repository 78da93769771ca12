/*
 * Loads one page of orders from the model and passes the list to the view, or the error to
 * onListError. The two-argument constructor lets a model be injected; the other uses OrderModel.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.Order;
import com.garrolin.appuser.ui.contract.OrderContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.ListResult;

import app.user.model.OrderModel;

import io.reactivex.rxjava3.functions.Consumer;

public class OrderPresenter extends BasePresenter<OrderContract.IView, OrderContract.IModel> {
    public OrderPresenter(OrderContract.IView iView, OrderContract.IModel iModel) {
        super(iView, iModel);
    }

    public OrderPresenter(OrderContract.IView iView) {
        this(iView, new OrderModel());
    }

    public void loadOrders(int page) {
        getModel().getOrders(page).compose(bindToLifecycle()).subscribe(new Consumer<ListResult<Order>>() {
            @Override
            public void accept(ListResult<Order> orderListResult) throws Throwable {
                // Only the data field is checked. A null data list leaves the view without any
                // callback, neither onList nor onListError.
                if (orderListResult.getData() != null) {
                    getView().onList(orderListResult.getData());
                }
            }
        }, this::handleLoadError);
    }

    private void handleLoadError(Throwable throwable) throws Throwable {
        getView().onListError(throwable);
    }
}
