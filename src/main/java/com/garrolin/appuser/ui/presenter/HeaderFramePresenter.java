/*
 * Loads the avatar frame list and a user's page, and saves profile edits, each with one model
 * request whose outcome goes to a view callback. Frame results are normalised, so the view gets an
 * empty list instead of null data. Frame and user-page failures reach the view with no details,
 * while update failures pass the exception message.
 */
package com.garrolin.appuser.ui.presenter;

import android.text.TextUtils;

import com.garrolin.appuser.ui.contract.HeaderFrameContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import app.user.model.HeaderFrameModel;

public class HeaderFramePresenter extends BasePresenter<HeaderFrameContract.IView, HeaderFrameContract.IModel> {
	public HeaderFramePresenter(HeaderFrameContract.IView view) {
		this(view, new HeaderFrameModel());
	}

	public HeaderFramePresenter(HeaderFrameContract.IView view, HeaderFrameContract.IModel model) {
		super(view, model);
	}

	/**
	 * 获取头像框列表
	 */
	public void loadFrames() {
		getModel().getFrames()
				.compose(bindToLifecycle())
				.subscribe(this::handleFrames, this::handleFramesError);
	}

	public void loadUserPage(String userId) {
		// TextUtils.isEmpty covers both null and "". Such an id returns before any request, so
		// neither onUserPage nor onUserError follows.
		if(TextUtils.isEmpty(userId)) {
			return;
		}
		getModel().getUserPage(userId)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<UserPage>() {
					@Override
					public void accept(UserPage userPage) throws Exception {
						getView().onUserPage(userPage);
					}
				}, this::handleUserPageError);
	}

	/**
	 * This is the same update request as in EditInfoPresenter; here success and failure go through
	 * handleUpdateSuccess and handleUpdateError.
	 */
	public void updateUserInfo(String imgUrl, int sex, String nickName, String notes, String background, int frameId) {
		getModel().updateUser(imgUrl, sex, nickName, notes, background, frameId)
				.compose(bindToLifecycle())
				.subscribe(this::handleUpdateSuccess, this::handleUpdateError);
	}

	/**
	 * A null data list is replaced with a new empty ArrayList, so onListResult receives a list
	 * even when the server sent none.
	 */
	private void handleFrames(ListResult result) throws Throwable {
		if(result.getData() != null) {
			getView().onListResult(result.getData());
		} else {
			getView().onListResult(new ArrayList<>());
		}
	}

	private void handleFramesError(Throwable throwable) throws Throwable {
		getView().onListError();
	}

	/**
	 * The throwable is dropped, and onUserError gets no cause.
	 */
	private void handleUserPageError(Throwable throwable) throws Throwable {
		getView().onUserError();
	}

	private void handleUpdateSuccess(NullResult result) throws Throwable {
		getView().onEditSucc();
	}

	private void handleUpdateError(Throwable throwable) throws Throwable {
		getView().onEditFailed(throwable.getMessage());
	}
}
