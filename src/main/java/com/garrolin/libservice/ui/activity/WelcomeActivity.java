/*
 * Startup screen that runs a short chain: initViews stores a device id if none is kept yet, and
 * initData asks the presenter to activate. Success starts the channel load and arms a timed
 * fallback, and the preloaded data is saved to AppConfig before goHome leaves. Whichever of the
 * preload, the fallback or an activation error comes first decides when the screen leaves, and
 * later calls are ignored.
 */
package com.garrolin.libservice.ui.activity;

import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.LoginActive;
import com.garrolin.libservice.server.entity.home.Channel;
import com.garrolin.libservice.server.entity.home.ChannelResult;
import com.garrolin.libservice.ui.contract.WelcomeContract;
import com.garrolin.libservice.ui.presenter.WelcomePresenter;

import java.util.ArrayList;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;

import router.RouteCallback;

/**
 * The launcher: activates this device with the server and preloads the bookstore's channels and the first
 * channel's page, then opens the reading preference on the first run, the login where the device id is a blank
 * placeholder, else home. Home opens once the preload is done, or after PRELOAD_WAIT at the latest.
 */
@Route(path = "/service/welcome")
public class WelcomeActivity extends BasePresenterActivity<WelcomePresenter> implements WelcomeContract.IView {
    /**
     * In milliseconds, the unit postDelayed takes.
     */
    private static final long PRELOAD_WAIT = 3000;

    /**
     * Set by the first goHome so that later calls from the timer or the preload return at once,
     * and only one route is opened.
     */
    private boolean leaving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        if (TextUtils.isEmpty(AppConfig.getInstance().getDevice())) {
            // Filled once from ANDROID_ID and kept, so later launches reuse the stored value.
            AppConfig.getInstance().setDevice(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    @Override
    protected void initData() {
        getPresenter().active();
    }

    @Override
    public void onActiveSucc(LoginActive active) {
        getPresenter().loadChannel();
        getWindow().getDecorView().postDelayed(this::goHome, PRELOAD_WAIT);
    }

    @Override
    public void onActiveError() {
        goHome();
    }

    @Override
    public void onChannelList(String type, ArrayList<Channel> list, ChannelResult channelResult) {
        AppConfig.getInstance().setPreloadChannel(GsonUtils.toJson(channelResult));
        // Only the first channel's page is preloaded, so the list must hold at least one channel.
        getPresenter().loadChannelResult(list.get(0).getChannelId(), type);
    }

    @Override
    public void onPreloadData(String bookImg, String url) {
        AppConfig.getInstance().setPreloadLibrary(bookImg);
        goHome();
    }

    @Override
    public void goHome() {
        if (leaving) {
            return;
        }
        leaving = true;
        String path;
        // The login check comes before the first-run check, so a device id starting with 00000000
        // and no session goes to login even on a first run.
        if (AppConfig.getInstance().getDevice() != null && AppConfig.getInstance().getDevice().startsWith("00000000")
                && !UserSession.getInstance().isLogin()) {
            path = "/service/login";
        } else if (AppSettings.getInstance().isFirst()) {
            path = "/service/sex_prefer";
        } else {
            path = "/home/home";
        }
        ARouter.getInstance().build(path).navigation(this, new RouteCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // This screen closes only once the route arrives, so pressing back on the next
                // screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
