/*
 * Supports the startup screen. active calls the model's loginActive, stores the returned user id
 * in UserManager, and then tells the view; if it fails, the error message is shown and
 * onActiveError is called. loadChannel fetches the channel list, and loadChannelResult fetches one
 * channel's library data and hands it to the view as a JSON string tagged with the caller's page
 * value. Failures of the two channel requests are ignored.
 */
package com.garrolin.libservice.ui.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.GsonUtils;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.LoginActive;
import com.garrolin.libservice.server.entity.home.ChannelResult;
import com.garrolin.libservice.server.entity.home.LibraryResult;
import com.garrolin.libservice.ui.contract.WelcomeContract;

import model.WelcomeModel;

public class WelcomePresenter extends BasePresenter<WelcomeContract.IView, WelcomeContract.IModel> {

    public WelcomePresenter(WelcomeContract.IView view) {
        this(view, new WelcomeModel());
    }

    public WelcomePresenter(WelcomeContract.IView view, WelcomeContract.IModel model) {
        super(view, model);
    }

    public void active() {
        getModel().loginActive()
                .compose(bindToLifecycle())
                .subscribe(this::handleActiveSuccess, this::handleActiveError);
    }

    private void handleActiveSuccess(LoginActive activeResult) throws Throwable {
        // The numeric id from getCmUserId is stored in its string form.
        UserManager.getInstance().saveUserId(String.valueOf(activeResult.getCmUserId()));
        getView().onActiveSucc(activeResult);
    }

    private void handleActiveError(Throwable throwable) throws Throwable {
        getView().showMessage(throwable.getMessage());
        getView().onActiveError();
    }

    @SuppressLint("CheckResult")
    public void loadChannel() {
        getModel().getChannel("2")
                .compose(bindToLifecycle())
                .subscribe(this::handleChannelList, WelcomePresenter::ignoreChannelError);
    }

    private static void ignoreChannelError(Throwable throwable) throws Throwable {

    }

    private void handleChannelList(ChannelResult result) throws Throwable {
        // A missing or empty channel list is dropped, so onChannelList always receives at least
        // one channel.
        if (result != null && result.getChannelList() != null && !result.getChannelList().isEmpty()) {
            getView().onChannelList(result.getPage(), result.getChannelList(), result);
        }
    }

    @SuppressLint("CheckResult")
    public void loadChannelResult(int channelId, String page) {
        getModel().getChannelResult(channelId)
                .compose(bindToLifecycle())
                .subscribe(result -> handlePreloadData(page, result), WelcomePresenter::ignoreChannelResultError);
    }

    private static void ignoreChannelResultError(Throwable throwable) throws Throwable {

    }

    private void handlePreloadData(String page, LibraryResult result) throws Throwable {
        // The result is serialized with Gson, so the view receives JSON text rather than the
        // LibraryResult object.
        getView().onPreloadData(GsonUtils.toJson(result), page);
    }
}
