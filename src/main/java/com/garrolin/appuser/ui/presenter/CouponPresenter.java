/*
 * Loads one page of coupons for an account and passes the list to the view. The one-argument
 * constructor builds a CouponModel, and the other constructor takes any CouponContract.IModel. The
 * request is composed with bindToLifecycle(). Data that is present goes to onList, and any failure
 * goes to onListError with the full throwable.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.Coupon;
import com.garrolin.appuser.ui.contract.CouponContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.ListResult;

import io.reactivex.rxjava3.functions.Consumer;

import app.user.model.CouponModel;

public class CouponPresenter extends BasePresenter<CouponContract.IView, CouponContract.IModel> {
	public CouponPresenter(CouponContract.IView view) {
		this(view, new CouponModel());
	}

	public CouponPresenter(CouponContract.IView view, CouponContract.IModel model) {
		super(view, model);
	}

	/**
	 * @param pageIndex 页码
	 * @param accountId 账户id
	 */
	public void loadCoupons(int pageIndex, int accountId) {
		getModel().getCoupons(pageIndex, accountId)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<ListResult<Coupon>>() {
					@Override
					public void accept(ListResult<Coupon> result) throws Throwable {
						// When the result or its data list is null, nothing reaches the view. No
						// callback fires, not even the error one.
						if (result != null && result.getData() != null) {
							getView().onList(result.getData());
						}
					}
				}, this::handleListError);
	}

	private void handleListError(Throwable throwable) throws Throwable {
		getView().onListError(throwable);
	}
}
