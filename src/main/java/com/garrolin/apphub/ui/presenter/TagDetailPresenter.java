/*
 * Drives the tag detail view: loading, following and unfollowing each start one lifecycle-bound
 * model call, and each failure path shows the throwable's message before calling the matching
 * error callback. Follow and unfollow share the model's followTag and differ only in the boolean
 * passed.
 */
package com.garrolin.apphub.ui.presenter;

import com.garrolin.apphub.ui.contract.TagDetailContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import model.TagDetailModel;

/**
 * Presenter for the tag detail: loads the tag and follows or unfollows it.
 */
public class TagDetailPresenter extends BasePresenter<TagDetailContract.IView, TagDetailContract.IModel> {

    public TagDetailPresenter(TagDetailContract.IView view) {
        this(view, new TagDetailModel());
    }

    public TagDetailPresenter(TagDetailContract.IView view, TagDetailContract.IModel model) {
        super(view, model);
    }

    /**
     * 标签详情
     */
    public void loadTagDetail(String tagId) {
        getModel().getTagDetail(tagId).compose(bindToLifecycle())
                .subscribe(detail -> getView().onTagResult(detail), this::onDetailError);
    }

    /**
     * Shows the message before onError; the message may be null when the throwable carries none.
     */
    private void onDetailError(Throwable throwable) {
        getView().showMessage(throwable.getMessage());
        getView().onError();
    }

    /**
     * 关注标签
     */
    public void followTag(String tagId) {
        // Passes true; unfollowTag passes false to the same model call, and success here goes to
        // onFollowSucc rather than onRemoveSucc.
        getModel().followTag(tagId, true).compose(bindToLifecycle())
                .subscribe(result -> getView().onFollowSucc(), this::onFollowError);
    }

    private void onFollowError(Throwable throwable) {
        getView().showMessage(throwable.getMessage());
        getView().onFollowError();
    }

    /**
     * 取消关注标签
     */
    public void unfollowTag(String tagId) {
        getModel().followTag(tagId, false).compose(bindToLifecycle())
                .subscribe(result -> getView().onRemoveSucc(), this::onRemoveError);
    }

    private void onRemoveError(Throwable throwable) {
        getView().showMessage(throwable.getMessage());
        getView().onRemoveError();
    }
}
