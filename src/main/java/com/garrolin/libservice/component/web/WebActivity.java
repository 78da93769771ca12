/*
 * Hosts an H5 page in an AgentWeb view and lets the page drive native features: rewarded videos
 * from two ad SDKs, membership and charge payments through WeChat or Alipay, calendar reminders
 * and share results. Requests reach handleEvent as event-bus Event codes, which either call the
 * WebPresenter or load an ad. Presenter results come back through the WebContract.IView callbacks,
 * which start payments or ask the page to reinitialise through its onH5PageInit() script function.
 * Alipay runs on a worker thread and reports back through payHandler on the main thread, while
 * WeChat results arrive as BaseResp events in onMessageEvent. initViews reads url and show, which
 * the ARouter injector fills from the intent, and most callbacks assume initViews has already
 * created agentWeb.
 */
package com.garrolin.libservice.component.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.UMShareAPI;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.util.CalendarUtils;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.pay.MemberShip;
import com.garrolin.libservice.server.entity.pay.PayResult;
import com.garrolin.libservice.server.entity.pay.VipPay;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.ui.contract.WebContract;
import com.garrolin.libservice.ui.presenter.WebPresenter;

import app.state.AppConfig;
import app.state.AppSettings;

import app.dialog.DialogShower;

import eventbus.EventBusHelper;

import java.util.Map;

import kotlin.jvm.JvmField;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * <p>描述：网页</p>
 */
@Route(path = "/service/web")
public class WebActivity extends BasePresenterActivity<WebPresenter> implements WebContract.IView {

    /**
     * Message code that both Alipay paths use to hand their result map to payHandler;
     * handleMessage ignores any message with another code.
     */
    private static final int PAY_RESULT_WHAT = 1;
    /**
     * Parent that AgentWeb inserts its web view into. It also serves as the main-thread queue for
     * the delayed refresh after a successful payment.
     */
    @BindView(R2.id.content_layout)
    LinearLayout mContentLayout;
    /**
     * Privacy panel that initViews makes visible only when show is true; its yes and no buttons
     * are handled in onClick.
     */
    @BindView(R2.id.rl_privacy)
    RelativeLayout rlPrivacy;
    /**
     * Page address from the intent. A value without "http" is treated as a path and prefixed with
     * the H5 base URL in initViews.
     */
    @Autowired(name = "url")
    @JvmField
    String url;
    @Autowired(name = "show")
    @JvmField
    boolean show;

    /**
     * Created in initViews. onResume, onKeyDown and the presenter callbacks call into it without a
     * null check, so they rely on initViews having run.
     */
    private AgentWeb agentWeb;
    /**
     * Created on the first GDT-branch load and then reused; each later load only replaces the
     * verification options and calls loadAD again.
     */
    private RewardVideoAD rewardVideoAd;
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Year-VIP status captured in initData, which onAccountVip compares against to detect an
     * upgrade made while this screen is open.
     */
    private boolean isYearVip;
    private boolean rewardLoaded = false;
    private boolean rewardCached = false;
    /**
     * 支付宝支付业务
     */
    private Handler payHandler = new Handler() {
        // Asks the page to reinitialise, then reloads user and account data from the presenter.
        // These are the same steps as refreshPageAfterPay, run on the Alipay path.
        private void refreshPage() {
            agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
            getPresenter().getUser();
            getPresenter().getAccount();
        }

        // The no-argument Handler binds to the looper of the thread that builds it, and this field
        // is initialised with the activity on the main thread. That is why the toasts and view
        // posting here are allowed even though payV2 ran on a worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT: {
                    // msg.obj carries the raw map returned by payV2, and PayResult wraps it so the
                    // status code can be read.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功！");
                        // The refresh runs 1500 ms later on the main thread through the content
                        // layout's message queue.
                        mContentLayout.postDelayed(this::refreshPage, 1500);
                    } else {
                        ToastUtils.showShort("支付失败，请重试!");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Its overrides add nothing: progress updates are dropped and the title callback only defers
     * to the base class.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param payment 支付信息
     */
    private void payPaymentOrder(Payment payment) {
        // payV2 blocks until Alipay returns, so this method must run off the main thread;
        // onChargeCreate starts it on a new Thread. The result is not handled here but posted to
        // payHandler.
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(payment.getOrderInfo(), true);

        Message msg = new Message();
        msg.what = PAY_RESULT_WHAT;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 仅需要拉起支付宝支付页面的支付参数
     */
    private void payOrderString(String orderInfo) {
        // Same flow as payPaymentOrder, but the Alipay order string is passed in directly;
        // onCreateOrder runs it on its own thread.
        PayTask alipay = new PayTask(this);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = PAY_RESULT_WHAT;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    /**
     * 微信支付成功后，刷新页面
     */
    private void refreshPageAfterPay() {
        agentWeb.getJsAccessEntrace().callJs("onH5PageInit()"); //支付下单后，通知原H5页面
        getPresenter().getUser();
        getPresenter().getAccount();
    }

    /**
     * Builds the custom data used for server-side reward verification: platForm 1 and a
     * videoTaskType of 1 when isSign is true (event 82) or 2 otherwise (event 81). It then loads a
     * rewarded video through GDT when the persisted flag is false, or through TTAdSdk when it is
     * true. Example: with the flag false, this call uses GDT and stores true, so the next call
     * goes through TTAdSdk.
     */
    private void loadRewardVideo(boolean isSign) {
        JSONObject jsonObject = new JSONObject();
        // Any exception from put is swallowed, so the ad load goes ahead with whatever fields were
        // set by then.
        try {
            jsonObject.put("platForm", 1);
            jsonObject.put("videoTaskType", isSign ? 1 : 2);
        } catch (Exception e) {
        }
        // 每次调用在两个广告平台之间轮换
        if (!AppSettings.getInstance().getEmptyBoolean()) {
            // The listener shows the ad as soon as it finishes loading, so each loadAD call leads
            // straight to a video on screen.
            if (rewardVideoAd == null) {
                rewardVideoAd = new RewardVideoAD(this, ServerConfig.get().getTxSlot(), new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        if (rewardVideoAd != null)
                            rewardVideoAd.showAD();
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        ToastUtils.showShort("领取成功");
                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(AdError adError) {
                        // GDT load or show failures are shown to the user as the SDK's own error
                        // message.
                        ToastUtils.showShort(adError.getErrorMsg());
                    }
                });
                // Sends the SDK's app-download prompt through showDownloadConfirm, so the user
                // must accept a dialog before an advertised app is downloaded.
                rewardVideoAd.setDownloadConfirmListener((activity, i, s, downloadConfirmCallBack) -> showDownloadConfirm(activity, i, s, downloadConfirmCallBack));
            }
            // Custom data and the user id are set again before every load, so each server-side
            // reward check carries the current task type and user.
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData(jsonObject.toString())
                    .setUserId(UserManager.getInstance().getCmUserId()).build();
            rewardVideoAd.setServerSideVerificationOptions(options);
            rewardVideoAd.loadAD();
        } else {
            // The TT branch builds a new loader and slot on each call and passes the same JSON as
            // media extra and the same user id as the GDT branch.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
            AdSlot slot = new AdSlot.Builder().setCodeId(ServerConfig.get().getTtSlot())
                    .setMediaExtra(jsonObject.toString())
                    .setUserID(UserManager.getInstance().getCmUserId())
                    .setOrientation(1)
                    .setAdLoadType(TTAdLoadType.LOAD).build();
            adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    ToastUtils.showShort("广告加载失败，请重试");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // Kept on the activity so that onRewardVideoCached, which fires later, can
                    // show this instance.
                    WebActivity.this.ttRewardVideoAd = ttRewardVideoAd;
                    WebActivity.this.ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onVideoError() {
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                            // The toast appears only when the SDK reports the reward as verified;
                            // a false result stays silent.
                            if (b)
                                ToastUtils.showShort("领取成功");
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    // Shows the ad once its video is cached, using the instance saved in
                    // onRewardVideoAdLoad rather than the callback argument.
                    if (WebActivity.this.ttRewardVideoAd != null)
                        WebActivity.this.ttRewardVideoAd.showRewardVideoAd(WebActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "");
                }
            });
        }
        // The flag flips right after the load is requested, whatever its outcome, so even a failed
        // attempt moves the next call to the other SDK.
        AppSettings.getInstance().setEmptyBoolean(!AppSettings.getInstance().getEmptyBoolean());
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Default status bar with dark icons over a transparent colour; initViews switches to
        // light icons for membership pages.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_trans)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        isYearVip = UserManager.getInstance().isYearVip();
        // Ad SDKs are set up only when the persisted isInitAd flag is unset and isFirst is false.
        // Setting the flag at the end keeps later visits to this screen from repeating the setup.
        if (!AppSettings.getInstance().isInitAd() && !AppSettings.getInstance().isFirst()) {
            com.github.gzuliyujiang.oaid.DeviceIdentifier.register(BaseApplication.getContext());
            GDTAdSdk.initWithoutStart(BaseApplication.getContext(), "YOUR_GDT_APP_ID");
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFailed(Exception e) {

                }
            });
            TTAdSdk.init(BaseApplication.getContext(),
                    new TTAdConfig.Builder()
                            .appId("YOUR_PANGLE_APP_ID")
                            .customController(new TTCustomController() {
                                // The custom controller allows location, Android ID and Wi-Fi
                                // state, and supplies the device id and OAID from AppConfig for
                                // the SDK to use.
                                @Override
                                public boolean isCanUseLocation() {
                                    return true;
                                }

                                @Override
                                public String getAndroidId() {
                                    return AppConfig.getInstance().getDevice();
                                }

                                @Override
                                public boolean isCanUseAndroidId() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseWifiState() {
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
                public void fail(int i, String msg) {

                }
            });
            AppSettings.getInstance().setInitAd(true);
        }

    }

    @Override
    protected void initViews() {
        // Embeds the web view at full size (-1 is MATCH_PARENT for both sides) in mContentLayout,
        // takes its view from the WebLayout class below and attaches the error page. The page
        // itself is loaded later by go(url).
        AgentWeb.CommonBuilder agentWebBuilder = AgentWeb.with(this)
                .setAgentWebParent(mContentLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        // Keeps AgentWeb's default settings and changes only the cache mode, so
                        // every visit fetches the page from the network.
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        return iAgentWebSettings;
                    }

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }
                })
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Keeps link navigation inside this WebView by loading the URL itself and
                        // reporting it as handled.
                        view.loadUrl(url);
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .interceptUnkownUrl();

        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = ServerConfig.get().getUrlH5() + url;
        }
        // URLs containing vip, year or member switch to light status-bar icons, overriding the
        // dark setting from initBase.
        if (!TextUtils.isEmpty(url) && (url.contains("vip") || url.contains("year") || url.contains("member")))
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_trans)
                    .init();
        // go(url) starts the first page load; url may still be null or empty here, because only
        // non-empty values were adjusted above.
        agentWeb = agentWebBuilder
                .createAgentWeb()
                .ready()
                .go(url);
        // Exposes a JsBridgeProxy to page scripts under the name AndroidWebView; it is added after
        // go(url) has started the load.
        agentWeb.getJsInterfaceHolder().addJavaObject("AndroidWebView", new JsBridgeProxy(agentWeb, WebActivity.this));

        // Replaces the WebView's download handling, so download links are passed to another app
        // rather than fetched here.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new ExternalDownloadListener(this));
        if (show)
            rlPrivacy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Event codes handled here: 81 and 82 load a rewarded video (82 as a sign-in task), 83 and
        // 133 create orders, 64 forwards a socket message to the page, 48 confirms a share and 258
        // switches a reminder. Any other code does nothing beyond the base handler.
        switch (event.getCode()) {
            case 81:
                loadRewardVideo(false);
                break;
            case 83:
                // The click-interval check drops purchase events that repeat too quickly, so a
                // double tap cannot create two orders.
                if (ClickIntervalManager.getInstance().isClickAllowed()) {
                    MemberShip memberShip = (MemberShip) event.getData();
                    getPresenter().createOrder(memberShip.getComboId(), memberShip.getPayChannel());
                }
                break;
            case 133:
                if (ClickIntervalManager.getInstance().isClickAllowed()) {
                    VipPay vipPay = (VipPay) event.getData();
                    // The gear id is sent as a string together with the fixed arguments "1" and
                    // null, and vipPay.isWx() passes the WeChat-or-Alipay choice to the presenter.
                    getPresenter().createChargeOrder(String.valueOf(vipPay.getGearId()), "1", null, vipPay.isWx());
                }
                break;
            case 64: {
                try {
                    String msg = (String) event.getData();
                    // 以 JS 字符串字面量传入，避免消息内容被当作脚本执行
                    agentWeb.getJsAccessEntrace().callJs("getWebSocketMessage(" + JSONObject.quote(String.valueOf(msg)) + ")");
                } catch (Exception e) {

                }

                break;
            }
            case 48:
                ToastUtils.showShort("分享成功");
                break;
            case 82:
                loadRewardVideo(true);
                break;
            case 258:
                // The bridge's reminder switch (openReminder): the page's reminder opens or closes on the server.
                try {
                    // The event data must be a JSON string with pageView and isOpen. A missing key
                    // or bad JSON ends in the empty catch, and no request is sent.
                    JSONObject reminder = new JSONObject((String) event.getData());
                    String pageView = reminder.getString("pageView");
                    if (reminder.getBoolean("isOpen")) {
                        getPresenter().openReminder(pageView);
                    } else {
                        // Closing maps the page name to a type code: "welfare" gives "1" and any
                        // other page gives "2".
                        getPresenter().closeReminder(TextUtils.equals(pageView, "welfare") ? "1" : "2");
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onAccountVip(boolean isYearVip) {
        // Posts event 134 only on a change from non-year-VIP, as captured in initData, to year
        // VIP.
        if (!this.isYearVip && isYearVip) {
            EventBusHelper.post(new Event(134));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows it started from this screen
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChargeCreate(Payment payment, boolean muti) {
        // When muti is true, orderInfo is WeChat pay JSON whose fields are copied into a PayReq.
        // Otherwise it is an Alipay order string, paid on a new thread.
        if (muti) {
            try {
                JSONObject jsonObject = new JSONObject(payment.getOrderInfo());
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.packageValue = jsonObject.getString("package");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                // WeChat reports the outcome later as a BaseResp, which onMessageEvent receives.
                ThirdPartyManager.getInstance().getWxApi().sendReq(request);
            } catch (Exception e) {
                ToastUtils.showShort("支付失败，请重试!");
            }
        } else {
            Runnable payRunnable = () -> payPaymentOrder(payment);
            // A fresh thread is needed because payV2 blocks; payHandler brings the result back to
            // the main thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @OnClick({R2.id.tv_yes, R2.id.tv_no})
    void onClick(View view) {
        // Yes posts event 121 and no posts event 128, and either one closes the screen.
        if (view.getId() == R.id.tv_yes) {
            EventBusHelper.post(new Event(121));
            finish();
        } else if (view.getId() == R.id.tv_no) {
            EventBusHelper.post(new Event(128));
            finish();
        }

    }

    @Override
    public void onCreateError(Throwable ex) {
        // Only an exact match on the not-logged-in message leads to fast login; any other error
        // message is shown as a long toast.
        if (TextUtils.equals("用户未登录", ex.getMessage())) {
            LoginRouter.getInstance().navigateToFastLogin();
        } else {
            ToastUtils.showLong(ex.getMessage());
        }
    }

    @Override
    public void onCreateOrder(String order, boolean isWx) {
        // Same WeChat-or-Alipay split as onChargeCreate, but the order arrives as a plain string
        // and the Alipay path uses payOrderString.
        if (isWx) {
            try {
                JSONObject jsonObject = new JSONObject(order);
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.packageValue = jsonObject.getString("package");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                ThirdPartyManager.getInstance().getWxApi().sendReq(request);
            } catch (Exception e) {
                ToastUtils.showShort("支付失败，请重试!");
            }
        } else {
            Runnable payRunnable = () -> payOrderString(order);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, for example to step back through page history. The activity
        // handles the key only when AgentWeb declines it.
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResp resp) {
        // errCode 0 means success; on success the page and account data refresh 1500 ms later on
        // the main thread.
        if (resp.errCode == 0) {
            ToastUtils.showShort("支付成功！");
            mContentLayout.postDelayed(this::refreshPageAfterPay, 1500);
        } else {
            ToastUtils.showShort("支付失败，请重试!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (agentWeb != null) {
            // Runs on every pause, including when a payment or ad screen covers this one. The null
            // check covers a pause before initViews has run.
            agentWeb.getJsAccessEntrace().callJs("notifyLeaveWelfare()");
        }
    }

    @Override
    public void onMemberSucc() {
        // A successful membership result is passed on to other screens as event 84.
        EventBusHelper.post(new Event(84));
    }

    @Override
    public void onMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onReminderClose(String type) {
        // The page refreshes right away, while calendar entries of this type are deleted on a
        // single background thread, off the main thread.
        agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                CalendarUtils.deleteCalendarEvents(WebActivity.this, type);
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    @Override
    public void onReminderOpen(String type) {
        // Opening only refreshes the page; no calendar entry is written here.
        agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the page reinitialises after the user comes back
        // from payment, ad or settings screens.
        agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
        // 记录日历读写权限是否均已授予
        Hawk.put("WRITE_CALENDAR", new RxPermissions(this).isGranted(Manifest.permission.WRITE_CALENDAR) && new RxPermissions(this).isGranted(Manifest.permission.READ_CALENDAR));
    }

    @Override
    public void onReward(int goldCount) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The SDK's int and string arguments are not used. The dialog's buttons reach the SDK callback
     * through DownloadConfirmListener.
     */
    private void showDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
        DialogShower.showCommonDialogWithButtons(activity, "是否下载广告应用？", "下载完成后会自动提醒安装", "取消", "下载",
                new DownloadConfirmListener(this, downloadConfirmCallBack));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Tears down AgentWeb's WebView before the base activity's own destroy; the null check
        // covers destruction before initViews has run.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Supplies AgentWeb with a custom layout: the root inflated from view_web is returned by
     * getLayout, and the webView field is returned by getWebView.
     */
    public static class WebLayout implements IWebLayout {

        WebView webView;
        FrameLayout layoutView;

        public WebLayout(Context context) {
            // Inflated without a parent, so the layout params set by setAgentWebParent decide its
            // size once AgentWeb attaches it.
            layoutView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_web, null);
            ButterKnife.bind(this, layoutView);
        }

        @NonNull
        @Override
        public ViewGroup getLayout() {
            return layoutView;
        }

        @Nullable
        @Override
        public WebView getWebView() {
            return webView;
        }
    }

    /**
     * Sends each download URL to whichever app handles ACTION_VIEW for it; the user agent, content
     * disposition, MIME type and length are ignored.
     */
    public static class ExternalDownloadListener implements DownloadListener {
        private Context context;

        public ExternalDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The context passed in is the activity, so starting the intent needs no new-task
            // flag.
            context.startActivity(intent);
        }
    }
}
