/*
 * Presenter for the library's channel tabs. loadChannels asks the model for channels and sends the
 * page and the channel list to the view. A failure goes to onChannelsFailed. A null or empty list
 * is dropped without any callback.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.LibraryModel;

import com.garrolin.apphome.ui.contract.LibraryContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.ChannelResult;

/**
 * 书库Presenter
 */
public class LibraryPresenter extends BasePresenter<LibraryContract.IView, LibraryContract.IModel> {

    public LibraryPresenter(LibraryContract.IView iView, LibraryContract.IModel iModel) {
        super(iView, iModel);
    }

    public LibraryPresenter(LibraryContract.IView iView) {
        this(iView, new LibraryModel());
    }

    /**
     * 渠道tab
     */
    public void loadChannels() {
        // The fixed string "2" is passed to the model as the channel request argument.
        getModel().getChannel("2").compose(bindToLifecycle()).subscribe(this::showChannels, this::onChannelsError);
    }

    /**
     * 展示渠道
     *
     * @param result 数据
     */
    private void showChannels(ChannelResult result) throws Throwable {
        // An empty channel list counts the same as no data, so the view keeps whatever tabs it
        // already shows.
        if (result != null && result.getChannelList() != null && !result.getChannelList().isEmpty()) {
            getView().onChannelList(result.getPage(), result.getChannelList());
        }
    }

    /**
     * 渠道数据错误
     *
     * @param throwable 错误
     */
    private void onChannelsError(Throwable throwable) throws Throwable {
        getView().onChannelsFailed(throwable);
    }
}
