package com.garrolin.apphub.ui.presenter;

import com.garrolin.apphub.server.entity.CommunityChannel;
import com.garrolin.apphub.ui.contract.CommunityContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.impl.bean.ListResult;

import model.CommunityModel;

import java.util.ArrayList;

/**
 * Presenter for the community screen: loads the third-party account info and the channel tabs, and
 * passes results to the view.
 */
public class CommunityPresenter extends BasePresenter<CommunityContract.IView, CommunityContract.IModel> {

    public CommunityPresenter(CommunityContract.IView rootView) {
        this(rootView, new CommunityModel());
    }

    public CommunityPresenter(CommunityContract.IView view, CommunityContract.IModel model) {
        super(view, model);
    }

    public void loadThirdInfo() {
        // Passing an error consumer keeps a failed request from reaching RxJava's global error
        // handler; on failure the stored account is left as it was.
        getModel().getThirdInfo().compose(bindToLifecycle()).subscribe(thirdResult -> saveThirdAccount(thirdResult), thirdResult -> ignoreThirdInfoError(thirdResult));
    }

    private static void saveThirdAccount(ThirdResult result) throws Throwable {
        // A null result or account never overwrites what UserManager already holds.
        if (result == null || result.getOtherAccount() == null) return;
        UserManager.getInstance().saveThirdInfo(result.getOtherAccount());
    }

    private static void ignoreThirdInfoError(Throwable throwable) throws Throwable {

    }

    public void loadChannels() {
        getModel().getChannel().compose(bindToLifecycle()).subscribe(response -> showChannels(response),
                throwable -> showChannelError(throwable));
    }

    private void showChannels(ListResult<CommunityChannel> result) throws Throwable {
        if (result == null || result.getData() == null || result.isEmpty()) return;
        ArrayList<CommunityChannel> channels = new ArrayList<>();
        channels.addAll(result.getData());
        // Adds a local "书单" tab as the fourth entry, so the server list needs at least three
        // channels.
        channels.add(3, new CommunityChannel("书单"));
        getView().onChannelResult(channels);
    }

    private void showChannelError(Throwable throwable) throws Throwable {
        getView().onChannelFailed(throwable);
    }

}
