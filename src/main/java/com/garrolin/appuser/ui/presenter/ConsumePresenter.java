/*
 * Loads one page of consumption records from the model and passes them to the view. The
 * one-argument constructor builds a ConsumeModel, and the two-argument one accepts any
 * ConsumeContract.IModel. Each load subscribes to the model's stream composed with
 * bindToLifecycle(). Non-null data goes to onList, and errors go to onListError.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.result.Consume;
import com.garrolin.appuser.ui.contract.ConsumeContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.ListResult;

import io.reactivex.rxjava3.functions.Consumer;

import app.user.model.ConsumeModel;

public class ConsumePresenter extends BasePresenter<ConsumeContract.IView, ConsumeContract.IModel> {
	public ConsumePresenter(ConsumeContract.IView view) {
		this(view, new ConsumeModel());
	}

	public ConsumePresenter(ConsumeContract.IView view, ConsumeContract.IModel model) {
		super(view, model);
	}

	/**
	 * 获取消费记录
	 * @param pageIndex 页码
	 */
	public void loadConsumes(int pageIndex) {
		getModel().getConsumes(pageIndex)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<ListResult<Consume>>() {
					@Override
					public void accept(ListResult<Consume> result) throws Throwable {
						// If the result or its data is null, the response is dropped, and the view
						// gets neither onList nor onListError for this page.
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
