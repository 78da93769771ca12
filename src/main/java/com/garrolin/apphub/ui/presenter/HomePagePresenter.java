/*
 * Connects the user page view to its model: each public method starts one model observable, passes
 * it through bindToLifecycle() and routes the result or error to the matching view callback. The
 * single-argument constructor builds a default HomePageModel, and the other accepts any model.
 */
package com.garrolin.apphub.ui.presenter;

import com.garrolin.apphub.ui.contract.HomePageContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import model.HomePageModel;

/**
 * Presenter for the user page: loads the user or author, follows, unfollows and reports.
 */
public class HomePagePresenter extends BasePresenter<HomePageContract.IView, HomePageContract.IModel> {

    public HomePagePresenter(HomePageContract.IView view) {
        this(view, new HomePageModel());
    }

    public HomePagePresenter(HomePageContract.IView view, HomePageContract.IModel model) {
        super(view, model);
    }

    /**
     * 用户主页；作者主页按作者id查询
     */
    public void getUserPage(String userId, boolean isAuthor) {
        (isAuthor ? getModel().authorPage(userId) : getModel().userPage(userId)).compose(bindToLifecycle())
                .subscribe(userPage -> getView().onUserPage(userPage), throwable -> getView().onUserError(throwable));
    }

    /**
     * 关注
     */
    public void follow(String userId) {
        // Only the error message reaches the view, so a throwable without a message arrives as
        // null.
        getModel().follow(userId).compose(bindToLifecycle())
                .subscribe(result -> getView().onFollowSucc(), throwable -> getView().onFollowError(throwable.getMessage()));
    }

    /**
     * 取消关注
     */
    public void removeFollow(String userId) {
        getModel().removeFollow(userId).compose(bindToLifecycle())
                .subscribe(result -> getView().onRemoveFollow(), throwable -> getView().onRemoveFollowError(throwable.getMessage()));
    }

    /**
     * 举报
     */
    public void report(String targetId, int targetType, int levelCode, int reportType) {
        // Integer.parseInt throws NumberFormatException here for a null or non-numeric id, before
        // any observable exists, so onReportError is not called in that case.
        getModel().report(Integer.parseInt(targetId), targetType, levelCode, reportType).compose(bindToLifecycle())
                .subscribe(result -> getView().onReportSucc(), throwable -> getView().onReportError(throwable));
    }
}
