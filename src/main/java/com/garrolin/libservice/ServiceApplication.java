/*
 * Application base that starts the ad, analytics, push, share and install-tracking SDKs, sets
 * app-wide UI defaults, and manages splash ads. initSdk and initComponents set up the SDKs only
 * when AppSettings.isFirst() is false, so such a launch starts none of them; the refresh header,
 * load-more view, caches and preview loader are set up on every launch. getResources pins the font
 * scale to 1, and getServerConfig picks a server profile from ServerConfig's mode string. The
 * splash part keeps two lists of GDT splash ads, a count of pending answers and a Vlion ad frame
 * as instance state. The list getters build the ads, each listener answer lowers the count,
 * getSplashMode and the getters read the result, and releaseSplash empties it all.
 */
package com.garrolin.libservice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.fm.openinstall.OpenInstall;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.ZoomMediaLoader;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.interfaces.IServerConfig;
import com.garrolin.libbase.server.interfaces.IServerEncrypt;
import com.garrolin.libservice.component.preview.PreviewImageLoader;
import com.garrolin.libservice.helper.manager.AuthorWordCache;
import com.garrolin.libservice.helper.manager.DrawCacheManager;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.server.entity.ad.VlionSplashAdFrame;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.impl.ServerEncrypt;

import java.util.ArrayList;
import java.util.List;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.splash.VlionSplashAd;
import cn.vlion.ad.inland.core.splash.VlionSplashListener;

import app.state.AppConfig;
import app.state.AppSettings;
import eventbus.EventBusHelper;
import loadmore.CustomLoadMoreView;

public abstract class ServiceApplication extends BaseApplication {
    public static final String TAG = ServiceApplication.class.getSimpleName();
    static {
        // Registered in a static block, so the default header creator is in place as soon as this
        // class loads, before any later SmartRefreshLayout asks for a header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
    }

    private TTAdNative adNative;
    /**
     * Splash ads for bidding GDT spaces; this same list object is cleared, refilled and returned
     * by getTencentSplashAds, and shrunk by TencentSplashListener.onNoAD.
     */
    private final List<SplashAD> tencentSplashAds = new ArrayList<>();
    /**
     * Fixed-price counterpart of tencentSplashAds, handled the same way through
     * getOfflineSplashAds.
     */
    private final List<SplashAD> offlineSplashAds = new ArrayList<>();
    /**
     * Answers still awaited from GDT splash fetches; set by setSplashAdCount, lowered by each
     * listener answer, zeroed by releaseSplash.
     */
    private int splashAdCount;
    /**
     * Set only when a Vlion splash load succeeds; null before that and after releaseSplash.
     */
    private VlionSplashAdFrame vlionSplash;

    @Override
    protected void initSdk() {
        super.initSdk();
        // Builds Hawk storage, which getSplashSpaces and BarView later read through.
        Hawk.init(this).build();
        // Walle reads the channel written into the APK and returns "100" when none is found; the
        // value goes to AppSettings and to both Umeng init calls.
        String channel = WalleChannelReader.getChannel(this, "100");
        AppSettings.getInstance().setChannel(channel);
        // Every SDK call in this block is skipped while isFirst() is true; the same test gates the
        // share and push setup in initComponents.
        if (!AppSettings.getInstance().isFirst()) {
            /* 获取oaid */
            DeviceIdentifier.register(BaseApplication.getContext());
            /* 优量汇 */
            GDTAdSdk.initWithoutStart(BaseApplication.getContext(), "YOUR_GDT_APP_ID");
            // Both start callbacks are empty, so the outcome of the start is not acted on here;
            // the Pangle start below is handled the same way.
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFailed(Exception e) {
                }
            });
            /* 穿山甲 */
            TTAdSdk.init(BaseApplication.getContext(),
                    new TTAdConfig.Builder()
                            .appId("YOUR_PANGLE_APP_ID")
                            .customController(new TTCustomController() {

                                // The controller lets the Pangle SDK use the Android ID, Wi-Fi
                                // state and location, and answers its ID requests with the device
                                // ID and OAID held in AppConfig.
                                @Override
                                public boolean isCanUseAndroidId() {
                                    return true;
                                }

                                @Override
                                public String getAndroidId() {
                                    return AppConfig.getInstance().getDevice();
                                }

                                @Override
                                public boolean isCanUseWifiState() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseLocation() {
                                    return true;
                                }

                                @Override
                                public String getDevOaid() {
                                    return AppConfig.getInstance().getOaid();
                                }
                            })
                            .build());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                }
                @Override
                public void fail(int code, String msg) {
                }
            });
            /* 设置广告已经初始化 */
            AppSettings.getInstance().setInitAd(true);

            /* 预初始化 */
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel);
            /* 正式初始化 */
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
            // initComponents sets MANUAL on this same setting, so the page mode that holds is
            // whichever of the two calls runs last.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
            UMConfigure.setLogEnabled(true);
            OpenInstall.setDebug(false);
            OpenInstall.init(this);
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Both flags are reset to false on every start-up, whether or not the isFirst() block
        // below runs.
        AppSettings.getInstance().setListen(false);
        AppSettings.getInstance().setInitAd(false);
        if (!AppSettings.getInstance().isFirst()) {
            /* 微信 */
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            // FileProvider authority handed to the share config for WeChat; QQ below is given the
            // same one.
            PlatformConfig.setWXFileProvider("com.dalratix.hot.fileprovider");
            /* QQ */
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("com.dalratix.hot.fileprovider");

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            Tencent.setIsPermissionGranted(true);

            /* 个推 */
            PushManager.getInstance().preInit(this);
            // The logger drops every message it gets.
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String msg) {
                }
            });
            PushManager.getInstance().initialize(BaseApplication.getContext());
        }
        // Set on every launch, outside the isFirst() test, so every adapter using the load-more
        // module gets this view.
        LoadMoreModuleConfig.setDefLoadMoreView(new CustomLoadMoreView());

        // Fills the three singleton caches from storage on each launch, then gives ZoomMediaLoader
        // the PreviewImageLoader it loads preview images with.
        ReadRecordCache.getInstance().refreshRecords();
        DrawCacheManager.getInstance().loadAllDraws();
        AuthorWordCache.getInstance().loadAllWords();
        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default system font scale is overwritten with 1 and pushed back into these
        // resources, so sp-sized text keeps one size: with the system scale at 1.3, text renders
        // as at 1.0. Once the scale is 1, later calls skip the update.
        if (res != null && res.getConfiguration().fontScale != 1) {   //非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;  //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    protected IServerConfig getServerConfig() {
        IServerConfig config;
        // "serverPre" gives PreRelease, "serverRelease" gives Release, and any other string gives
        // Debug; a null mode would throw NullPointerException from the string switch.
        String configMode = ServerConfig.getConfigMode();
        switch (configMode) {
            case "serverPre":
                config = new ServerConfig.PreRelease();
                break;
            case "serverRelease":
                config = new ServerConfig.Release();
                break;
            default:
                config = new ServerConfig.Debug();
                break;
        }
        return config;
    }

    public static ServiceApplication getInstance() {
        // Works only when the running Application is a subclass of this class, since the context
        // from BaseApplication is cast; otherwise the cast throws ClassCastException.
        return (ServiceApplication) BaseApplication.getContext();
    }

    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout){
        // Every SmartRefreshLayout gets a MaterialHeader; the layout argument is not read.
        return new MaterialHeader(context);
    }

    @Override
    protected IServerEncrypt getServerEncrypt(String salt) {
        // A new ServerEncrypt is built on each call from the salt the caller supplies.
        return new ServerEncrypt(salt);
    }

    // ---- The hot splash (SplashActivity): its ads, asked of each ad source through the source's SDK ----
    // The splash ad spaces are the schedule's splash spaces, which HomeActivity keeps under "schedule_splash". The
    // schedule names no separate hot-start spaces, so a hot variant asks the same space as the other.

    private List<Schedule> getSplashSpaces() {
        // Hawk.get gives null when the key was never stored; an empty list is returned then, so
        // callers loop zero times and find no space.
        List<Schedule> spaces = Hawk.get("schedule_splash");
        return spaces != null ? spaces : new ArrayList<>();
    }

    /** GDT's splash ads for the bidding GDT splash spaces; SplashActivity fetches them. */
    public List<SplashAD> getTencentSplashAds() {
        return createTencentSplashAds(tencentSplashAds, true);
    }

    /** GDT's splash ads for the GDT splash spaces at a fixed price. */
    public List<SplashAD> getOfflineSplashAds() {
        return createTencentSplashAds(offlineSplashAds, false);
    }

    /**
     * The field list is cleared before refilling, so repeated calls rebuild it rather than append.
     * For each GDT space whose bidding flag matches, a listener builds a SplashAD and adds it.
     * Example: spaces A (GDT, bidding), B (GDT, fixed price) and C (Vlion) give [A's ad] for
     * bidding and [B's ad] for fixed price. The returned list is the field itself, so later onNoAD
     * removals show up in it.
     */
    private List<SplashAD> createTencentSplashAds(List<SplashAD> ads, boolean bidding) {
        ads.clear();
        for (Schedule space : getSplashSpaces()) {
            if (space.isTx() && space.isBidding() == bidding) {
                new TencentSplashListener(ads, space.getSpaceId());
            }
        }
        return ads;
    }

    /** The number of GDT splash fetches still to answer; when all have, event 153 tells SplashActivity. */
    public void setSplashAdCount(int count) {
        // Each listener answer lowers this, and event 153 fires only when it reaches exactly 0.
        // With the count at 2 and two ads, the second answer posts it. The count has to be set
        // before answers arrive: an answer when it is already 0 takes it to -1 and posts nothing.
        splashAdCount = count;
    }

    /**
     * SplashActivity's mode: 1 while a fetched GDT splash ad is left, else 5 when a Vlion splash space is
     * scheduled (its ad loads on the splash), else 0, which closes the splash at once.
     */
    public int getSplashMode() {
        // Checks in order: an ad left in either GDT list gives 1, then any Vlion space gives 5,
        // else 0. Example: bidding list empty and fixed-price list holding one ad gives 1.
        if (getTencentSplash(false) != null) {
            return 1;
        }
        for (Schedule space : getSplashSpaces()) {
            if (space.isRs()) {
                return 5;
            }
        }
        return 0;
    }

    public SplashAD getTencentSplash(boolean hot) {
        // Prefers the first bidding ad, then the first fixed-price ad, else null; the result does
        // not depend on hot.
        return !tencentSplashAds.isEmpty() ? tencentSplashAds.get(0) : offlineSplashAds.isEmpty() ? null : offlineSplashAds.get(0);
    }

    /** Loads the Vlion splash ad of the first Vlion splash space; once loaded, event 151 has SplashActivity show it. */
    public void loadVlionSplash(boolean hot) {
        // Only the first Vlion space is loaded, because the method returns after starting it; with
        // no Vlion space it does nothing.
        for (Schedule space : getSplashSpaces()) {
            if (space.isRs()) {
                VlionSplashAd ad = new VlionSplashAd(this, new VlionSlotConfig.Builder().setSlotID(space.getSpaceId())
                        .setTolerateTime(5f).build());
                ad.setVlionSplashListener(new VlionSplashListener() {
                    @Override
                    public void onAdLoadSuccess(double price) {
                        // The cast truncates the price, so 12.9 is stored as 12. A failed load
                        // below leaves vlionSplash as it was and posts no event.
                        vlionSplash = new VlionSplashAdFrame(ad, (int) price);
                        EventBusHelper.post(new Event<>(151));
                    }

                    @Override
                    public void onAdLoadFailure(VlionAdError error) {
                    }
                });
                ad.loadAd();
                return;
            }
        }
    }

    public VlionSplashAdFrame getVlionSplash() {
        return vlionSplash;
    }

    /** Pangle, Kuaishou and Baidu splash ads come only from a load made before the splash opens; the app makes none. */
    public CSJSplashAd getCsjSplash() {
        return null;
    }

    /**
     * Always null whatever hot is, like getCsjSplash and getBaiduSplash.
     */
    public KsSplashScreenAd getKsSplash(boolean hot) {
        return null;
    }

    public SplashAd getBaiduSplash(boolean hot) {
        return null;
    }

    public void releaseSplash() {
        // Resets all splash state: after this, getSplashMode can only return 5 or 0, and
        // getVlionSplash returns null until another load succeeds.
        tencentSplashAds.clear();
        offlineSplashAds.clear();
        splashAdCount = 0;
        vlionSplash = null;
    }

    /** One GDT splash ad and its fetch answers: an ad with no ad to show leaves its list. */
    private class TencentSplashListener implements SplashADListener {
        /**
         * The list this ad was added to; onNoAD removes the ad from this same list.
         */
        private final List<SplashAD> ads;
        private final SplashAD ad;

        TencentSplashListener(List<SplashAD> ads, String spaceId) {
            this.ads = ads;
            // The SplashAD is given this listener and added to the list as it is built, so list
            // order follows schedule order.
            ad = new SplashAD(ServiceApplication.this, spaceId, this);
            ads.add(ad);
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // A loaded ad stays in its list and only counts as answered.
            answered();
        }

        @Override
        public void onNoAD(AdError error) {
            // The ad is removed before counting, so when the last answer posts event 153 the lists
            // hold only ads that loaded.
            ads.remove(ad);
            answered();
        }

        private void answered() {
            // Pre-decrement, then compare: only the answer that brings the count from 1 to 0 posts
            // the event.
            if (--splashAdCount == 0) {
                EventBusHelper.post(new Event<>(153));
            }
        }
    }
}
