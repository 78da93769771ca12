/*
 * Loads the message centre's channels through the model, passes the call through
 * bindToLifecycle(), and gives the view either the channel list or the error.
 */
package com.garrolin.appmsg.ui.presenter;

import com.garrolin.appmsg.ui.contract.MsgContract;
import com.garrolin.libbase.base.presenter.BasePresenter;

import java.util.ArrayList;

import model.MsgModel;

/**
 * Presenter for the message centre: loads the message channels.
 */
public class MsgPresenter extends BasePresenter<MsgContract.IView, MsgContract.IModel> {

    public MsgPresenter(MsgContract.IView view) {
        this(view, new MsgModel());
    }

    public MsgPresenter(MsgContract.IView view, MsgContract.IModel model) {
        super(view, model);
    }

    /**
     * 消息频道
     */
    public void loadChannels() {
        // Always asks for page 1; an empty result reaches the view as a new empty list.
        getModel().getMsgChannel(1).compose(bindToLifecycle())
                .subscribe(result -> getView().onChannel(result.isEmpty() ? new ArrayList<>() : result.getData()),
                        throwable -> getView().onError(throwable));
    }
}
