/*
 * Sends the user's profile edits to the model and loads a user's page, reporting each outcome to
 * the edit view. Each request is composed with the presenter's lifecycle transformer from
 * BasePresenter before subscribing, and results and errors come back through separate view
 * callbacks.
 */
package com.garrolin.appuser.ui.presenter;

import app.user.model.EditModel;

import com.garrolin.appuser.ui.contract.EditContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

public class EditPresenter extends BasePresenter<EditContract.IView, EditContract.IModel> {
    public EditPresenter(EditContract.IView iView, EditContract.IModel iModel) {
        super(iView, iModel);
    }

    /**
     * Convenience constructor that pairs the view with a newly built EditModel.
     */
    public EditPresenter(EditContract.IView iView) {
        this(iView, new EditModel());
    }

    /**
     * All six profile fields go out in one model call; success carries no data, so the view only
     * learns that the edit went through.
     */
    public void updateUser(String imgUrl, int sex, String nickName, String notes, String background, int frameId) {
        getModel().updateUser(imgUrl, sex, nickName, notes, background, frameId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Exception {
                        getView().onEditSucc();
                    }
                }, this::handleEditError);
    }

    /**
     * The throwable's message is passed as is, so the view may receive null when the error has
     * none.
     */
    private void handleEditError(Throwable throwable) throws Throwable {
        getView().onEditFailed(throwable.getMessage());
    }

    public void loadUserPage(String cmUserId) {
        getModel().getUserPage(cmUserId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<UserPage>() {
                    @Override
                    public void accept(UserPage userPage) throws Exception {
                        getView().onUserPage(userPage);
                    }
                }, this::handleUserPageError);
    }

    /**
     * The error detail is dropped; the view is only told that loading the user page failed.
     */
    private void handleUserPageError(Throwable throwable) throws Throwable {
        getView().onUserError();
    }
}
