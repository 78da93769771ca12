/*
 * Sends the edited profile fields to the model as one update request and reports the outcome to
 * the view. Those fields are image URL, sex, nickname, notes, background and frame id. Success
 * calls onEditSucc without reading the returned NullResult. Failure sends only the exception's
 * message to onEditFailed.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.ui.contract.EditInfoContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import app.user.model.EditInfoModel;

public class EditInfoPresenter extends BasePresenter<EditInfoContract.IView, EditInfoContract.IModel> {
	public EditInfoPresenter(EditInfoContract.IView view) {
		this(view, new EditInfoModel());
	}

	public EditInfoPresenter(EditInfoContract.IView view, EditInfoContract.IModel model) {
		super(view, model);
	}

	public void updateUserInfo(String imgUrl, int sex, String nickName, String notes, String background, int frameId) {
		getModel().updateUser(imgUrl, sex, nickName, notes, background, frameId)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult result) throws Exception {
						getView().onEditSucc();
					}
				}, this::handleUpdateError);
	}

	private void handleUpdateError(Throwable throwable) throws Throwable {
		// Throwable.getMessage() may return null, so onEditFailed can receive null when the
		// exception carries no message.
		getView().onEditFailed(throwable.getMessage());
	}
}
