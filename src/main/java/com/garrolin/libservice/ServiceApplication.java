package com.garrolin.libservice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.fm.openinstall.OpenInstall;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.hawk.Hawk;
import com.previewlibrary.ZoomMediaLoader;
import com.qq.e.comm.managers.GDTAdSdk;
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
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.server.impl.ServerEncrypt;

import app.state.AppConfig;
import app.state.AppSettings;
import loadmore.CustomLoadMoreView;

/**
 * Abstract application base that sets up third-party SDKs, shared UI defaults and local caches,
 * and picks the server configuration.
 */
public abstract class ServiceApplication extends BaseApplication {
    public static final String TAG = ServiceApplication.class.getSimpleName();
    static {
        // Runs once at class load, so every SmartRefreshLayout created afterwards gets the
        // Material header unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
    }

    private TTAdNative adNative;

    @Override
    protected void initSdk() {
        super.initSdk();
        // Hawk is initialized before anything else here, so later Hawk reads in this process, such
        // as BarView's "modeNight" lookup, find storage ready.
        Hawk.init(this).build();
        // "100" is the channel used when the installed package carries no channel information.
        String channel = WalleChannelReader.getChannel(this, "100");
        AppSettings.getInstance().setChannel(channel);
        // Every SDK below is set up only when isFirst() is false; otherwise none of them is
        // initialized in this process.
        if (!AppSettings.getInstance().isFirst()) {
            /* 获取oaid */
            DeviceIdentifier.register(BaseApplication.getContext());
            /* 优量汇 */
            GDTAdSdk.initWithoutStart(BaseApplication.getContext(), "YOUR_GDT_APP_ID");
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
            // initComponents sets this mode to MANUAL, so the effective mode depends on which of
            // the two methods runs last.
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
        // Both flags are reset on every launch; initSdk sets the ad flag back to true, so call
        // order decides its final value.
        AppSettings.getInstance().setListen(false);
        AppSettings.getInstance().setInitAd(false);
        if (!AppSettings.getInstance().isFirst()) {
            /* 微信 */
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            // Must match a FileProvider authority declared in the manifest, or sharing files
            // through WeChat fails.
            PlatformConfig.setWXFileProvider("com.dalratix.hot.fileprovider");
            /* QQ */
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setQQFileProvider("com.dalratix.hot.fileprovider");

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            Tencent.setIsPermissionGranted(true);

            /* 个推 */
            PushManager.getInstance().preInit(this);
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String msg) {
                }
            });
            PushManager.getInstance().initialize(BaseApplication.getContext());
        }
        // Applies to all load-more modules and runs regardless of isFirst().
        LoadMoreModuleConfig.setDefLoadMoreView(new CustomLoadMoreView());

        // Local caches are loaded at startup so screens can read them without waiting.
        ReadRecordCache.getInstance().refreshRecords();
        DrawCacheManager.getInstance().loadAllDraws();
        AuthorWordCache.getInstance().loadAllWords();
        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 so the system font-size setting never scales sp text. The check
        // runs on every call, so a changed setting is reset again.
        Resources res = super.getResources();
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

    /**
     * Throws ClassCastException if the running application is not a ServiceApplication subclass.
     */
    public static ServiceApplication getInstance() {
        return (ServiceApplication) BaseApplication.getContext();
    }

    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout){
        return new MaterialHeader(context);
    }

    @Override
    protected IServerEncrypt getServerEncrypt(String salt) {
        return new ServerEncrypt(salt);
    }
}
