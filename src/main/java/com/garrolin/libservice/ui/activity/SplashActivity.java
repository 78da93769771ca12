/*
 * Shows a splash ad screen reached by route and closes itself on a timeout or when an ad ends. On
 * start it posts a timeout that finishes the activity. It then fetches the Tencent and offline
 * splash ads preloaded by the application object. Only when both lists are empty does it go
 * straight to dispatchSplashMode, which chooses one ad network by the application's splash mode.
 * After that, event-bus codes drive the screen: cancel the timeout, show a Vlion ad, rerun the
 * dispatch or close. onDestroy removes the timeout and releases the application's splash ads.
 */
package com.garrolin.libservice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.splash.SplashAD;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.ServiceApplication;
import com.garrolin.libservice.server.entity.ad.VlionSplashAdFrame;

import java.util.List;

@Route(path = "/service/splash_hot")
public class SplashActivity extends BaseActivity {
    @BindView(R2.id.fl_ad)
    FrameLayout flAd;
    /**
     * The default timeout in milliseconds. loadWaitTime replaces it with stored seconds times
     * 1000, so a stored "5" gives 5000.
     */
    private int waitMillis = 3000;
    /**
     * Kept in a field so removeCallbacks gets the same instance that was posted. A new lambda
     * would not match it.
     */
    public Runnable hideRunnable = this::finishSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarColor(R.color.color_trans)
                .init();
    }

    @Override
    protected void initViews() {
        flAd.postDelayed(hideRunnable, waitMillis);
        List<SplashAD> tencent = ServiceApplication.getInstance().getTencentSplashAds();
        List<SplashAD> offline = ServiceApplication.getInstance().getOfflineSplashAds();
        //获取实际的广告数量
        ServiceApplication.getInstance().setSplashAdCount(tencent.size() + offline.size());
        // These ads are only fetched here. Nothing in this class calls show on either list.
        if (!tencent.isEmpty()) {
            for (int i = 0; i < tencent.size(); i++) {
                tencent.get(i).fetchAdOnly();
            }
        }
        if (!offline.isEmpty()) {
            for (int i = 0; i < offline.size(); i++) {
                offline.get(i).fetchAdOnly();
            }
        }
        // If either list has ads, the dispatch runs only when event 153 arrives.
        if (tencent.isEmpty() && offline.isEmpty()) {
            dispatchSplashMode();
        }
    }

    /**
     * Modes 1 to 3 pass false and modes 6 to 8 pass true to the same networks. Mode 5 and mode 9
     * do the same for Vlion, and mode 4 (CSJ) takes no flag. Mode 0 closes at once. Any unlisted
     * mode does nothing, so only the timeout closes the screen.
     */
    private void dispatchSplashMode() {
        switch (ServiceApplication.getInstance().getSplashMode()) {
            case 0:
                finish();
                break;
            case 1:
                showTencentAd(false);
                break;
            case 2:
                showKsAd(false);
                break;
            case 3:
                showBaiduAd(false);
                break;
            case 4:
                showCsjAd();
                break;
            case 5:
                ServiceApplication.getInstance().loadVlionSplash(false);
                break;
            case 6:
                showTencentAd(true);
                break;
            case 7:
                showKsAd(true);
                break;
            case 8:
                showBaiduAd(true);
                break;
            case 9:
                ServiceApplication.getInstance().loadVlionSplash(true);
                break;
        }
    }

    @Override
    protected void initData() {
        loadWaitTime();
    }

    private void loadWaitTime() {
        // Read as a string of seconds. An empty or missing value leaves waitMillis unchanged.
        String time = Hawk.get("splashWaitTime", "");
        if (!TextUtils.isEmpty(time)) {
            try {
                // A non-numeric string throws before the assignment, so waitMillis keeps its old
                // value.
                waitMillis = 1000 * Integer.parseInt(time);
            } catch (Exception e) {
                // keep the default wait time
            }
        }
    }

    private void finishSplash() {
        finish();
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Code 144 closes the screen, 150 cancels the timeout, 151 shows the Vlion splash and 153
        // runs the mode dispatch.
        if (event.getCode() == 144) {
            finish();
        } else if (event.getCode() == 150) {
            // After this only an ad callback or another event can close the screen.
            flAd.removeCallbacks(hideRunnable);
        } else if (event.getCode() == 151) {
            VlionSplashAdFrame splash = ServiceApplication.getInstance().getVlionSplash();
            // Without a loaded Vlion frame the event is ignored, and the timeout still runs unless
            // it was already cancelled.
            if (splash != null) {
                flAd.setVisibility(View.VISIBLE);
                splash.getAd().showAd(flAd);
            }
        } else if (event.getCode() == 153) {
            dispatchSplashMode();
        }
    }

    private void showTencentAd(boolean hot) {
        SplashAD splashAD = ServiceApplication.getInstance().getTencentSplash(hot);
        if (splashAD != null) {
            flAd.setVisibility(View.VISIBLE);
            splashAD.showAd(flAd);
        }
    }

    /**
     * Unlike the other networks, this listener is set here: it cancels the timeout when the ad
     * shows and closes the screen when the ad closes.
     */
    private void showCsjAd() {
        CSJSplashAd ad = ServiceApplication.getInstance().getCsjSplash();
        if (ad == null) {
            return;
        }
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                flAd.removeCallbacks(hideRunnable);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                finish();
            }
        });
        flAd.setVisibility(View.VISIBLE);
        flAd.addView(ad.getSplashView());
    }

    private void showKsAd(boolean hot) {
        KsSplashScreenAd splashScreenAd = ServiceApplication.getInstance().getKsSplash(hot);
        if (splashScreenAd == null) {
            return;
        }
        flAd.setVisibility(View.VISIBLE);
        // getView needs this activity as its context. The timeout is cancelled when the ad starts,
        // and the screen closes on end or skip. A show error does nothing, so only the timeout
        // closes the screen.
        flAd.addView(splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowError(int code, String msg) {
            }

            @Override
            public void onAdShowStart() {
                flAd.removeCallbacks(hideRunnable);
            }

            @Override
            public void onAdShowEnd() {
                finish();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                finish();
            }
        }));
    }

    private void showBaiduAd(boolean hot) {
        SplashAd splashAd = ServiceApplication.getInstance().getBaiduSplash(hot);
        // With no ad available this returns without showing anything, and the pending timeout
        // closes the screen.
        if (splashAd == null) {
            return;
        }
        flAd.setVisibility(View.VISIBLE);
        splashAd.show(flAd);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending timeout from calling finish after the activity is
        // destroyed.
        flAd.removeCallbacks(hideRunnable);
        ServiceApplication.getInstance().releaseSplash();
    }
}
