/*
 * Wraps the feedback text and contact details in a SuggestRequest, submits it through the model,
 * and tells the view how it went. Success calls onSuggest without reading the returned NullResult.
 * Failure passes the whole throwable to onSuggestError, so the view can inspect its type as well
 * as its message.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.request.SuggestRequest;
import com.garrolin.appuser.ui.contract.SuggestContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import app.user.model.SuggestModel;

public class SuggestPresenter extends BasePresenter<SuggestContract.IView, SuggestContract.IModel> {
	public SuggestPresenter(SuggestContract.IView view) {
		this(view, new SuggestModel());
	}

	public SuggestPresenter(SuggestContract.IView view, SuggestContract.IModel model) {
		super(view, model);
	}

	/**
	 * 提交反馈与建议
	 * @param content 反馈建议
	 * @param contact 联系方式
	 */
	public void submitSuggestion(String content, String contact) {
		// The request is built from the two strings as given. No empty check or trimming happens
		// here, so validation has to happen before this call.
		SuggestRequest request = new SuggestRequest(content, contact);
		getModel().suggest(request)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult result) throws Throwable {
						getView().onSuggest();
					}
				}, this::handleSuggestError);
	}

	private void handleSuggestError(Throwable throwable) throws Throwable {
		getView().onSuggestError(throwable);
	}
}
