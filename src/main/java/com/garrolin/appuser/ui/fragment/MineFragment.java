/*
 * Shows the user's profile page: account balances, a message badge, a grid of menu entries, a
 * rotating banner and one ad slot, and routes taps to other screens. User data comes from
 * MinePresenter on pull, on unhide and on resume of the mine tab, and the presenter's callbacks
 * fill the views through bindUserInfo. The ad slot runs a waterfall of fixed-price schedules
 * sorted by price, alongside bidding Tx ads compared by ECPM. Loaded ads wait in lists and shared
 * price fields until a timer calls refreshAd, which shows whichever waiting ad pays most and then
 * starts the next waterfall round.
 */
package com.garrolin.appuser.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidquery.AQuery;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.MsgNum;
import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.appuser.ui.adapter.UserBannerAdapter;
import com.garrolin.appuser.ui.adapter.UserRecAdapter;
import com.garrolin.appuser.ui.contract.MineContact;
import com.garrolin.appuser.ui.presenter.MinePresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.MyRelativeLayout;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.component.user.LevelView;
import com.garrolin.libservice.component.user.YearView;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.ad.Strategy;
import com.garrolin.libservice.server.entity.ad.StrategyParam;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.entity.user.Action;
import com.garrolin.libservice.server.entity.user.User;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.server.entity.user.result.UserResult;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import format.FormatUtils;
import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;
import statistics.StatisticsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this router path, so other modules can build it without a class reference.
 */
@Route(path = "/user/fragment/mine")
public class MineFragment extends BasePresenterFragment<MinePresenter> implements MineContact.IView {
    @BindView(R2.id.iv_edit)
    ImageView ivEdit;
    @BindView(R2.id.ll_mine)
    LinearLayout llMine;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.levelView)
    LevelView levelView;
    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.tv_coin_unit)
    TextView tvCoinUnit;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.tv_coupon_unit)
    TextView tvCouponUnit;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.tv_rec)
    TextView tvRec;
    @BindView(R2.id.rv_rec)
    MyRecyclerView rvRec;
    @BindView(R2.id.tv_id)
    TextView tvId;
    @BindView(R2.id.yearView)
    YearView yearView;
    @BindView(R2.id.tv_safe)
    TextView tvSafe;
    @BindView(R2.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;
    @BindView(R2.id.sc_content)
    NestedScrollView scContent;
    @BindView(R2.id.rl_message_num)
    RelativeLayout rlMessageNum;
    @BindView(R2.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R2.id.iv_message_more)
    ImageView ivMessageMore;
    @BindView(R2.id.ll_three)
    LinearLayout llThree;
    @BindView(R2.id.tv_app_down)
    TextView tvAppDown;
    @BindView(R2.id.bannerRec)
    Banner bannerRec;
    @BindView(R2.id.rl_banner)
    MyRelativeLayout rlBanner;
    @BindView(R2.id.rl_media)
    RelativeLayout rlMedia;
    @BindView(R2.id.video_banner)
    MediaView videoBannerTx;
    @BindView(R2.id.tx_container)
    NativeAdContainer txContainer;
    @BindView(R2.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R2.id.iv_banner)
    ImageView ivBanner;
    @BindView(R2.id.iv_banner_close)
    ImageView ivBannerClose;
    @BindView(R2.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R2.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.iv_mode)
    ImageView ivMode;
    private UserResult userResult;
    private UserBannerAdapter bannerAdapter;
    private UserRecAdapter recAdapter;
    /**
     * Whether the sign-in menu entry should carry a dot; stored so showTaskDot can apply it again
     * when onRec replaces the list.
     */
    private boolean taskDot;
    /**
     * Both must be true for a timer tick to refresh the ad: resumed follows onResume and onPause,
     * and shown follows onHiddenChanged.
     */
    private boolean resumed = true, shown = true;
    /**
     * Bidding Tx ads that have loaded; they accumulate across reloads, are ranked by ECPM in
     * pickBestPrice, and are dropped after ten fixed-price shows.
     */
    private ArrayList<NativeUnifiedADData> biddingTxAds = new ArrayList<>();
    /**
     * The loaded fixed-price Tx ad; each load replaces it rather than appending, and it is cleared
     * once shown.
     */
    private ArrayList<NativeUnifiedADData> txAds = new ArrayList<>();
    /**
     * Holds the loaded TT ad of a positive-price schedule, which refreshAd treats as a fixed-price
     * ad.
     */
    private ArrayList<TTNativeExpressAd> biddingTtAds = new ArrayList<>();
    /**
     * Holds the loaded TT ad of an unpriced fallback schedule, shown only when no priced or
     * bidding ad is waiting.
     */
    private ArrayList<TTNativeExpressAd> ttAds = new ArrayList<>();
    /**
     * Loaders of bidding Tx schedules, kept so pickBestPrice can request a fresh ad from each when
     * none is cached.
     */
    private List<NativeUnifiedAD> biddingTxLoaders = new ArrayList<>();
    private List<NativeUnifiedAD> txLoaders = new ArrayList<>();
    private List<AdSlot> adSlots = new ArrayList<>();
    private Disposable timerDisposable;
    /**
     * Timer period in milliseconds: 20 s unless the mine-banner strategy sets it in seconds.
     */
    private long autoRefreshInterval;
    /**
     * Highest bidding price from the latest pickBestPrice; refreshAd compares currentPrice against
     * it.
     */
    private Integer bestPrice;
    /**
     * Price of the fixed-price ad waiting in txAds or biddingTtAds. 0 means none is waiting, which
     * lets refreshAd start a new waterfall round.
     */
    private int currentPrice = 0;
    /**
     * Top ECPM among cached bidding Tx ads, or 0 when none is cached; reset at the start of each
     * pickBestPrice.
     */
    private int biddingPrice = -1;
    /**
     * Counts fixed-price shows; at ten, pickBestPrice drops the cached bidding ads and restarts
     * the count from zero.
     */
    private int requestCount = 0;
    /**
     * Positive-price, non-bidding schedules sorted from high to low price; each waterfall round
     * copies its queue from here.
     */
    private List<Schedule> pricedSchedules = new ArrayList<>();
    /**
     * Zero-price, non-bidding schedules, copied into fallbackSchedules when the schedules are
     * first split.
     */
    private List<Schedule> unpricedSchedules = new ArrayList<>();
    /**
     * Unpriced schedules tried after the priced queue runs out; only TT ones are actually
     * requested.
     */
    private List<Schedule> fallbackSchedules = new ArrayList<>();
    /**
     * Priced schedules still to try in this round, head first; emptied as soon as one of them
     * loads.
     */
    private List<Schedule> pendingSchedules = new ArrayList<>();
    /**
     * Looks up the title, description and image views inside the ad area by id.
     */
    AQuery aQuery;
    private VideoOption videoOption;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_mine;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(false).init();
        applyTheme(isNight);
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps the last strategy marked as mine banner, because the loop overwrites mineBanner
        // without breaking.
        List<Strategy> strategyList = Hawk.get("strategy");
        Strategy mineBanner = null;
        if (strategyList != null && strategyList.size() > 0) {
            for (int i = 0; i < strategyList.size(); i++) {
                Strategy strategy = strategyList.get(i);
                if (strategy.isMineBanner()) {
                    mineBanner = strategy;
                }
            }
        }
        // Default period is 20 000 ms; a param value of "30" gives 30 × 1 000 = 30 000 ms.
        autoRefreshInterval = 20_000L;
        if (mineBanner != null && mineBanner.getParamList() != null && !mineBanner.getParamList().isEmpty()) {
            for (int i = 0; i < mineBanner.getParamList().size(); i++) {
                StrategyParam param = mineBanner.getParamList().get(i);
                if (TextUtils.equals(param.getParamKey(), "autoRefreshTimeInterval")) {
                    autoRefreshInterval = Integer.parseInt(param.getParamValue()) * 1_000L;
                }
            }
        }
        // The first waterfall round starts before the timer, so an ad can be ready by the first
        // tick one second later.
        loadSchedules();
        // First tick comes after 1 s, then one every autoRefreshInterval. Ticks are observed on
        // the main thread because refreshAd changes views.
        Observable.interval(1_000, autoRefreshInterval, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Ticks are skipped while the fragment is paused or hidden, so no ad is
                        // swapped or requested off screen.
                        if (!resumed || !shown) {
                            return;
                        }
                        // Exceptions from refreshAd are caught and dropped, so the next tick runs
                        // as usual.
                        try {
                            refreshAd();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // These two loads happen only here; profile data is loaded by refreshUserData instead.
        getPresenter().loadCustomerService();
        getPresenter().loadValueParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Pulling reloads the profile; the profile and account callbacks end the refresh
        // indicator.
        mFreshView.setOnRefreshListener(this::onPullRefresh);
        ivHead.setOnHeaderClickListener(this::openUserCenter);

    }

    @Override
    protected void initViews() {
        // Scoped to the ad area, so the by-id lookups in showTxAd resolve inside it.
        aQuery = new AQuery(rlAd);
        // Fills the header from the user and account cached in UserManager before any presenter
        // result arrives; no action or background is passed.
        bindUserInfo(UserManager.getInstance().getUserInfo(),
                UserManager.getInstance().getUserAccount(), null, null);
        recAdapter = new UserRecAdapter(getActivity(), isNight);
        // Four menu entries per row.
        rvRec.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvRec.setAdapter(recAdapter);
        // An entry with a link opens it as the banner does; the card entry (content id 8) opens the cards.
        recAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserRec rec = recAdapter.getItem(position);
            if (!TextUtils.isEmpty(rec.getConnUrl())) {
                ARouter.getInstance()
                        .build("/service/web")
                        .withString("url", rec.getConnUrl())
                        .navigation();
            } else if (rec.getContentId() == 8) {
                ARouter.getInstance().build("/user/edit/card").navigation();
            }
        });
        bannerAdapter = new UserBannerAdapter(getActivity());
        bannerRec.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(getActivity())
                .setIndicator(new RectangleIndicator(getActivity()))
                .setLoopTime(4_000L)
                .setBannerRound(SizeUtils.dp2px(14))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).setOnBannerListener((data, position) -> {
                    // Banner taps open the entry's link in the web page; entries without a link do
                    // nothing.
                    UserRec rec = (UserRec) data;
                    if (rec != null && !TextUtils.isEmpty(rec.getConnUrl())) {
                        ARouter.getInstance()
                                .build("/service/web")
                                .withString("url", rec.getConnUrl())
                                .navigation();
                    }
                });
        // The ad area is 2/9 as tall as the width left after 26 dp of margins. On a 1 080 px
        // screen at 3× density: (1080 − 78) × 2 / 9 = 222 px.
        int height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26)) * 2 / 9;
        ViewGroup.LayoutParams params = rlAd.getLayoutParams();
        params.height = height;
        rlAd.setLayoutParams(params);
    }

    /**
     * Splits the cached schedules into bidding, priced and unpriced groups and starts the first
     * waterfall round. Year VIPs get no ad area at all.
     */
    private void loadSchedules() {
        if (UserManager.getInstance().isYearVip()) {
            rlAd.setVisibility(View.GONE);
            return;
        }
        List<Schedule> banners = Hawk.get("schedule_mines");
        if (banners == null || banners.size() <= 0) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            Schedule schedule = banners.get(i);
            // Bidding schedules are requested at once, but only Tx ones; a bidding schedule of
            // another type is not loaded.
            if (schedule.isBidding()) {
                if (schedule.isTx()) {
                    loadTxBanner(schedule);
                }
            } else if (schedule.getPriceInt() > 0) {
                pricedSchedules.add(schedule);
            } else {
                unpricedSchedules.add(schedule);
            }
        }
        if (!pricedSchedules.isEmpty()) {
            // Highest price first, so schedules priced 30, 50 and 10 are tried as 50, 30, 10.
            Collections.sort(pricedSchedules, MineFragment::comparePriceDesc);
            pendingSchedules.addAll(pricedSchedules);
        }
        if (!unpricedSchedules.isEmpty()) {
            fallbackSchedules.addAll(unpricedSchedules);
        }
        loadNextAd();
    }

    /**
     * Requests the head of the pending queue, or the head of the fallback queue once pending is
     * empty. The load callbacks either empty the queue on success or call skipCurrentAd on
     * failure.
     */
    private void loadNextAd() {
        // Without priced schedules no round runs, so unpriced fallbacks are not requested either.
        if (pricedSchedules.isEmpty()) {
            currentPrice = 0;
            return;
        }
        if (!pendingSchedules.isEmpty()) {
            Schedule schedule = pendingSchedules.get(0);
            // A head that is neither Tx nor TT starts no request.
            if (schedule.isTx()) {
                loadTxBanner(schedule);
            } else if (schedule.isTT()) {
                loadTtBanner(schedule);
            }
            return;
        }
        // Pending is exhausted, so no fixed-price ad loaded in this round.
        currentPrice = 0;
        if (fallbackSchedules.isEmpty()) {
            return;
        }
        Schedule schedule = fallbackSchedules.get(0);
        // Only TT fallbacks are loaded; the TT callback stores them in ttAds with price 0.
        if (schedule.isTT()) {
            loadTtBanner(schedule);
        }
    }

    /**
     * Requests one Tx native ad for a schedule. Bidding results are added to biddingTxAds for
     * ranking. A fixed-price result records its price and ends the round by emptying
     * pendingSchedules.
     */
    private void loadTxBanner(Schedule schedule) {
        if (schedule == null || TextUtils.isEmpty(schedule.getSpaceId())) {
            return;
        }
        if (aQuery == null) {
            aQuery = new AQuery(rlAd);
        }
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(getActivity(),
                schedule.getSpaceId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty result neither stores an ad nor advances the waterfall.
                if (list == null || list.size() <= 0) {
                    return;
                }
                if (schedule.isBidding()) {
                    biddingTxAds.addAll(list);
                } else {
                    currentPrice = schedule.getPriceInt();
                    pendingSchedules.clear();
                    txAds.clear();
                    txAds.addAll(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A bidding schedule that returns nothing is retried later by pickBestPrice; only
                // fixed-price failures move on to the next schedule.
                if (!schedule.isBidding()) {
                    skipCurrentAd();
                }
            }
        });
        // Asks for a single ad.
        mAdManager.loadData(1);
        // Bidding loaders are kept for reuse by pickBestPrice; a fixed-price loader is only held
        // in txLoaders.
        if (schedule.isBidding()) {
            biddingTxLoaders.add(mAdManager);
        } else {
            txLoaders.add(mAdManager);
        }
    }

    /**
     * Requests one TT banner sized in dp to the same 9:2 area as initViews. A priced result is
     * stored in biddingTtAds and competes as a fixed price. An unpriced result goes to ttAds.
     */
    private void loadTtBanner(Schedule schedule) {
        if (schedule == null || TextUtils.isEmpty(schedule.getSpaceId())) {
            return;
        }
        // On a 1 080 px screen at 3× density this asks for 334 × 74 dp, which is 1 002 px and 222
        // px converted back to dp.
        AdSlot codeId = new AdSlot.Builder()
                .setCodeId(schedule.getSpaceId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26)),
                        SizeUtils.px2dp((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26)) * 2 / 9))
                .build();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getActivity());
        adNativeLoader.loadBannerExpressAd(codeId, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() > 0) {
                    // A priced success empties pendingSchedules, so the round stops at this price;
                    // a fallback success leaves currentPrice at 0.
                    if (schedule.getPriceInt() > 0) {
                        currentPrice = schedule.getPriceInt();
                        pendingSchedules.clear();
                        biddingTtAds.clear();
                        biddingTtAds.addAll(list);
                    } else {
                        currentPrice = 0;
                        ttAds.clear();
                        ttAds.addAll(list);
                    }
                } else {
                    // No ad, or an error, moves on to the next pending schedule, or to the next
                    // fallback if pending is empty.
                    skipCurrentAd();
                }
            }

            @Override
            public void onError(int i, String s) {
                skipCurrentAd();
            }
        });
        adSlots.add(codeId);
    }

    /**
     * Reports the auction outcome to the top cached bidding Tx ad, using bestPrice as the winning
     * price. It runs from showTxAd before refreshAd removes that ad, so index 0 is the ad being
     * shown. The loss reason is 2 when no bidding price was found and 1 otherwise.
     */
    private void notifyBidResult(boolean isWin) {
        if (biddingTxAds.isEmpty() || bestPrice <= 0) {
            return;
        }
        if (isWin) {
            biddingTxAds.get(0).sendWinNotification(bestPrice);
        } else {
            int reason = biddingPrice == 0 ? 2 : 1;
            Map<String, Object> extra = new HashMap<>();
            extra.put("winPrice", bestPrice);
            extra.put("lossReason", reason);
            biddingTxAds.get(0).sendLossNotification(extra);
        }
    }

    /**
     * Drops the schedule that just failed and tries the next one: the pending head while any
     * pending schedule remains, otherwise the fallback head. With pending [50, 30], a failed 50
     * leaves [30] and requests it.
     */
    private void skipCurrentAd() {
        currentPrice = 0;
        if (!pendingSchedules.isEmpty()) {
            pendingSchedules.remove(0);
        } else if (!fallbackSchedules.isEmpty()) {
            fallbackSchedules.remove(0);
        }
        loadNextAd();
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        refreshUserData();
        StatisticsHelper.trackEvent("主页", "我的");
    }

    /**
     * Every listed view first needs a device id; without one, any tap goes to requestPermission
     * instead of its target. Ids are bound through R2 for the annotation and compared against R at
     * runtime.
     */
    @OnClick({R2.id.tv_about, R2.id.tv_setting, R2.id.levelView, R2.id.tv_record,
            R2.id.ll_rec, R2.id.tv_safe, R2.id.ll_month,
            R2.id.ll_coin, R2.id.ll_coupon, R2.id.rl_msg, R2.id.iv_edit, R2.id.tv_name, R2.id.iv_mode,
            R2.id.tv_prefer, R2.id.yearView, R2.id.tv_exchange, R2.id.tv_account, R2.id.tv_suggest, R2.id.iv_banner_close,
            R2.id.tv_grow})
    public void onClick(View view) {
        int id = view.getId();
        String device = AppConfig.getInstance().getDevice();
        if (TextUtils.isEmpty(device)) {
            requestPermission();
        } else if (id == R.id.tv_record) {
            ARouter.getInstance().build("/user/history").navigation();
        } else if (id == R.id.ll_rec || id == R.id.ll_month) {
            ARouter.getInstance().build("/user/account")
                    .withBoolean("isTicket", true)
                    .navigation();
        } else if (id == R.id.tv_suggest) {
            ARouter.getInstance().build("/user/service").navigation();
        } else if (id == R.id.levelView) {
            ARouter.getInstance().build("/service/web")
                    .withString("url", "/experience").navigation();
        } else if (id == R.id.tv_safe) {
            // Account security needs a logged-in session; otherwise the tap goes through the same
            // permission and login path.
            if (UserSession.getInstance().isLogin())
                ARouter.getInstance().build("/user/info").navigation();
            else requestPermission();
        } else if (id == R.id.tv_setting) {
            ARouter.getInstance().build("/user/settings").navigation();
        } else if (id == R.id.ll_coin || id == R.id.ll_coupon) {
            ARouter.getInstance().build("/user/account")
                    .navigation();
        } else if (id == R.id.rl_msg) {
            ARouter.getInstance().build("/msg/home").navigation();
        } else if (id == R.id.iv_edit || id == R.id.tv_name) {
            openUserCenter();
        } else if (id == R.id.tv_prefer) {
            ARouter.getInstance().build("/user/prefer").navigation();
        } else if (id == R.id.yearView) {
            ARouter.getInstance().build("/service/web")
                    .withString("url", "/yearVip").navigation();
        } else if (id == R.id.tv_exchange) {
            ARouter.getInstance().build("/user/charge").navigation();
        } else if (id == R.id.tv_account) {
            ARouter.getInstance().build("/user/account").navigation();
        } else if (id == R.id.iv_banner_close) {
            // Closing the Tx banner hides the whole ad area until a later tick shows an ad and
            // makes it visible again.
            hideAdBanner();
            ivBannerClose.setVisibility(View.GONE);
        } else if (id == R.id.tv_grow) {
            ARouter.getInstance().build("/service/web").withString("url", "/experience").navigation();
        } else if (id == R.id.tv_about) {
            ARouter.getInstance().build("/user/about").navigation();
        }
    }

    /**
     * Runs on each timer tick. It chooses between the waiting fixed-price ad and the best bidding
     * ad, shows the winner, then restarts the waterfall if no fixed-price ad is left. With
     * currentPrice 30 and a top ECPM of 25, the fixed ad shows; with ECPM 40, the bidding ad
     * shows; on a tie the bidding ad wins because the test is strict.
     */
    private void refreshAd() {
        // During an ad-free period, stored as an end time in milliseconds, nothing is shown or
        // requested and the current ad stays.
        if (Hawk.get("reward_free", 0L) > System.currentTimeMillis()) {
            return;
        }
        if (UserManager.getInstance().isYearVip()) {
            rlAd.setVisibility(View.GONE);
            return;
        }
        List<Schedule> banners = Hawk.get("schedule_mines");
        if (banners == null || banners.size() == 0) {
            rlAd.setVisibility(View.GONE);
            return;
        }
        pickBestPrice();
        // a loaded fixed-price ad beats the best bidding price
        if (currentPrice > 0 && currentPrice > bestPrice) {
            // Counts fixed-price shows for the reset in pickBestPrice after ten.
            requestCount++;
            // A waiting Tx fixed-price ad is preferred over a priced TT one; each is cleared once
            // shown so it is not shown twice.
            if (!txAds.isEmpty()) {
                showTxAd(false, txAds.get(0));
                txAds.clear();
                currentPrice = 0;
            } else if (!biddingTtAds.isEmpty()) {
                showTtAd(biddingTtAds.get(0));
                biddingTtAds.clear();
                currentPrice = 0;
            }
            rlAd.setVisibility(View.VISIBLE);
        } else if (bestPrice > 0) {
            // bestPrice comes only from biddingPrice, so this holds whenever a bidding ad is
            // cached. The shown ad is removed so the next tick ranks the rest.
            if (bestPrice == biddingPrice && !biddingTxAds.isEmpty()) {
                showTxAd(true, biddingTxAds.get(0));
                biddingTxAds.remove(0);
            }
            rlAd.setVisibility(View.VISIBLE);
        } else if (!ttAds.isEmpty()) {
            // Lowest tier: an unpriced TT fallback, shown only when no priced or bidding ad is
            // available.
            showTtAd(ttAds.get(0));
            ttAds.clear();
            currentPrice = 0;
            rlAd.setVisibility(View.VISIBLE);
        }
        // Once no fixed-price ad is waiting, the pending queue is refilled from the sorted priced
        // list and a new round starts, so an ad can be ready for the next tick.
        if (currentPrice == 0 && !pricedSchedules.isEmpty()) {
            pendingSchedules.clear();
            pendingSchedules.addAll(pricedSchedules);
            loadNextAd();
        }
    }

    /**
     * Finds the top bidding price among cached Tx bidding ads and stores it in both biddingPrice
     * and bestPrice. With no cached ad, it asks every bidding loader again; their results land in
     * biddingTxAds and count on a later tick. ECPMs 12, 40 and 25 sort to 40, 25, 12, giving 40.
     */
    private void pickBestPrice() {
        List<Integer> prices = new ArrayList<>();
        biddingPrice = 0;
        // After ten fixed-price shows the cached bidding ads are dropped, so the branch below asks
        // the loaders again in this same call.
        if (requestCount >= 10) {
            requestCount = 0;
            biddingTxAds.clear();
        }
        if (!biddingTxAds.isEmpty()) {
            Collections.sort(biddingTxAds, MineFragment::compareEcpmDesc);
            biddingPrice = biddingTxAds.get(0).getECPM();
        } else if (!biddingTxLoaders.isEmpty()) {
            for (int i = 0; i < biddingTxLoaders.size(); i++) {
                biddingTxLoaders.get(i).loadData(1);
            }
        }
        // The list holds only the bidding price, so bestPrice ends up equal to biddingPrice.
        prices.add(biddingPrice);
        Collections.sort(prices, MineFragment::compareBidPricesDesc);
        bestPrice = prices.get(0);
    }

    /**
     * Reads a price string as an int: "25" gives 25, while an empty or non-numeric string gives 0.
     */
    private int parsePrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Subtracting left from right puts the highest ECPM first.
     */
    private static int compareEcpmDesc(NativeUnifiedADData left, NativeUnifiedADData right) {
        return right.getECPM() - left.getECPM();
    }

    /**
     * Right minus left sorts prices from high to low.
     */
    private static int compareBidPricesDesc(Integer left, Integer right) {
        return right - left;
    }

    /**
     * Orders schedules from highest to lowest price, so the waterfall tries the best-paying one
     * first.
     */
    private static int comparePriceDesc(Schedule left, Schedule right) {
        return right.getPriceInt() - left.getPriceInt();
    }

    /**
     * Copies the ad's current button text, for example after a download status change.
     */
    static void updateAppButton(TextView view, NativeUnifiedADData ad) {
        view.setText(ad.getButtonText());
    }

    /**
     * Built once and cached, then reused for every video ad bound in showTxAd.
     */
    public VideoOption getVideoOption() {
        if (videoOption == null) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true); // mute automatic play
            builder.setNeedCoverImage(true); // need video cover
            builder.setNeedProgressBar(true); // need video progress bar
            builder.setEnableUserControl(false); // disable the user to click video change playback state
            videoOption = builder.build();
        }
        return videoOption;
    }

    /**
     * Renders a TT express ad and, on success, puts its view into flBanner in place of any Tx
     * content. A failed render leaves whatever the slot showed before.
     */
    private void showTtAd(TTNativeExpressAd data) {
        data.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // Choosing a dislike reason hides the whole ad area; cancelling only empties the
            // banner container and leaves the area visible.
            @Override
            public void onSelected(int i, String s, boolean b) {
                txContainer.setVisibility(View.GONE);
                flBanner.removeAllViews();
                rlAd.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                txContainer.setVisibility(View.GONE);
                flBanner.removeAllViews();
            }
        });
        data.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // The swap happens only here, after a successful render, so the old ad stays until the
            // new one is ready.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                txContainer.setVisibility(View.GONE);
                flBanner.removeAllViews();
                flBanner.setVisibility(View.VISIBLE);
                ivBannerClose.setVisibility(View.GONE);
                flBanner.addView(view);
            }
        });
        // Starts rendering; the view arrives in onRenderSuccess.
        data.render();
    }

    /**
     * Fills the Tx native layout with the ad and binds it for clicks and exposure. The layout
     * depends on the pattern type: types 1 and 4 show a single image, 3 shows three images, and 2
     * plays video in the media view.
     */
    private void showTxAd(boolean isBidding, NativeUnifiedADData data) {
        if (isBidding) {
            // Bidding wins are reported before binding, while the ad is still at index 0 of
            // biddingTxAds.
            notifyBidResult(true);
        }
        txContainer.setVisibility(View.VISIBLE);
        flBanner.removeAllViews();
        flBanner.setVisibility(View.GONE);
        ivBannerClose.setVisibility(View.VISIBLE);
        // Image height is the ad height minus 18 dp, and width follows the picture's aspect ratio.
        // Example: 222 − 54 = 168 px tall, and a 1280×720 picture gives 168 × 1280 / 720 = 298 px
        // wide.
        int adHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26)) * 2 / 9;
        int height = adHeight - SizeUtils.dp2px(18);
        ViewGroup.LayoutParams params = ivBanner.getLayoutParams();
        params.height = height;
        params.width = height;
        // A zero picture height throws ArithmeticException here, leaving the square size set just
        // above.
        try {
            params.width = height * data.getPictureWidth() / data.getPictureHeight();
        } catch (Exception ignored) {
        }
        ivBanner.setLayoutParams(params);
        // The video view gets the same params object as the image.
        videoBannerTx.setLayoutParams(params);
        List<View> clickableViews = new ArrayList<>();
        List<ImageView> customImageViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        ((AQuery) aQuery.id(R.id.tv_banner_title)).text(data.getTitle());
        ((AQuery) aQuery.id(R.id.tv_banner_desc)).text(data.getDesc());
        boolean dataIsAppAd = data.isAppAd();
        tvAppDown.setVisibility(dataIsAppAd ? View.VISIBLE : View.GONE);
        // App ads show the download button and register it as a custom clickable view.
        if (dataIsAppAd) customClickableViews.add(tvAppDown);
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            clickableViews.add(ivBanner);
        } else if (data.getAdPatternType() == 3) {
            // This view is looked up on the activity, not inside rlAd.
            clickableViews.add(getActivity().findViewById(R.id.ll_three));
        }
        // Binding comes after the clickable views are collected; for type 2 no clickable view has
        // been added at this point.
        data.bindAdToView(getActivity(), txContainer, null, clickableViews, customClickableViews);
        if (data.getAdPatternType() == 1 || data.getAdPatternType() == 4) {
            rlMedia.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.GONE);
            customImageViews.add(ivBanner);
            ((AQuery) aQuery.id(R.id.iv_banner)).image(data.getImgUrl(), false, true);
        } else if (data.getAdPatternType() == 3) {
            rlMedia.setVisibility(View.GONE);
            llThree.setVisibility(View.VISIBLE);
            // Each of the three images is 1.5 times as wide as it is tall, for example 168 × 3 / 2
            // = 252 px.
            int width = adHeight - SizeUtils.dp2px(18);
            ViewGroup.LayoutParams iParams = getActivity().findViewById(R.id.iv_three_one).getLayoutParams();
            iParams.height = width;
            iParams.width = width * 3 / 2;
            // Three-image ads never show the download button, even for app ads.
            tvAppDown.setVisibility(View.GONE);
            getActivity().findViewById(R.id.iv_three_one).setLayoutParams(iParams);
            getActivity().findViewById(R.id.iv_three_two).setLayoutParams(iParams);
            getActivity().findViewById(R.id.iv_three_three).setLayoutParams(iParams);
            customImageViews.add((ImageView) getActivity().findViewById(R.id.iv_three_one));
            customImageViews.add((ImageView) getActivity().findViewById(R.id.iv_three_two));
            customImageViews.add((ImageView) getActivity().findViewById(R.id.iv_three_three));
            data.bindImageViews(customImageViews, 0);
        } else if (data.getAdPatternType() == 2) {

            rlMedia.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.GONE);
            data.bindMediaView(videoBannerTx, getVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }

                @Override
                public void onVideoStart() {
                    // Switches the video area to a black background once playback starts.
                    videoBannerTx.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError adError) {
                }
            });
        }
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADError(AdError adError) {
            }

            // On a status change the button text is refreshed first, then updateAppDownStatus may
            // overwrite or hide it.
            @Override
            public void onADStatusChanged() {
                updateAppButton(tvAppDown, data);
                updateAppDownStatus(data);
            }
        });
    }

    /**
     * For app ads, status 4 shows a pause label and status 32 a resume label; any other status
     * hides a visible download button.
     */
    private void updateAppDownStatus(NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            return;
        }
        int status = data.getAppStatus();
        if (status == 4 || status == 32) {
            tvAppDown.setText(status == 4 ? "暂停下载" : "继续下载");
        } else if (tvAppDown.getVisibility() == View.VISIBLE) {
            tvAppDown.setVisibility(View.GONE);
        }

    }

    /**
     * Also resets the banner container background to transparent.
     */
    private void hideAdBanner() {
        rlAd.setVisibility(View.GONE);
        ivBannerClose.setVisibility(View.GONE);
        txContainer.setVisibility(View.GONE);
        flBanner.removeAllViews();
        flBanner.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_trans));
    }

    /**
     * Used by pull-to-refresh, by unhide, and by resume while the mine tab is selected.
     */
    private void refreshUserData() {
        getPresenter().loadUserResult();
        getPresenter().loadUserAccount();
        getPresenter().loadMsg();
        getPresenter().loadRec();
        getPresenter().loadTaskDot();
    }

    /**
     * Sets the day backgrounds and title text color for the cards, menu rows and balances.
     */
    private void applyTheme(boolean isNight) {
        llMine.setBackgroundResource(R.drawable.bg_white_8_day);
        rvRec.setBackgroundResource(R.drawable.bg_white_8_day);
        scContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_bg));
        rlMessageNum.setBackgroundResource(R.drawable.dot_message_day);
        tvSafe.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
        tvSuggest.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
        tvSetting.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
        tvCoin.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
        tvCoupon.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_title));
    }

    /**
     * Logged-in users in young mode stay on this page; otherwise the community page opens only
     * when a community user id is set. Logged-out users go through requestPermission.
     */
    private void openUserCenter() {
        if (UserSession.getInstance().isLogin()) {
            if (AppSettings.getInstance().isModeYoung()) {
                return;
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getCmUserId())) {
                ARouter.getInstance().build("/community/user/page")
                        .withString("user_id", UserManager.getInstance().getCmUserId()).navigation();
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Offers the phone-permission explanation only when no OAID is stored and the user has not
     * declined before; otherwise it goes straight to fast login.
     */
    private void requestPermission() {
        if (TextUtils.isEmpty(AppConfig.getInstance().getOaid()) && !Hawk.get("permissionDenied", false)) {
            DialogShower.showCommonDialog(getActivity(), "权限申请", "应用将申请“电话权限”-用于获取用户唯一标识，保障用户在游客模式下的账户财产，处理违禁账号设备的安全问题",
                    new PermissionDialogListener(this));
        } else {
            LoginRouter.getInstance().navigateToFastLogin();
        }
    }

    /**
     * Stores the result, ends the pull refresh and fills only the user part of the header.
     */
    @Override
    public void onUserResult(UserResult userResult) {
        this.userResult = userResult;
        mFreshView.finishRefresh();
        if (userResult != null) {
            bindUserInfo(userResult.getCmUser(), null,
                    userResult.getAction(), userResult.getBanner());
            if (userResult.getCmUser() != null) {
                userResult.getCmUser().getCmUserId();
            }
        }
    }

    @Override
    public void onAccountResult(UserAccount userAccount) {
        mFreshView.finishRefresh();
        bindUserInfo(null, userAccount, null, null);
    }

    @Override
    public void onAccountError() {
        mFreshView.finishRefresh();
    }

    @Override
    public void onUserError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
        mFreshView.finishRefresh();
    }

    /**
     * Publishes the unread count on the event bus and in AppSettings, then sizes the badge. 0
     * hides it, 1 to 9 use a 14 dp right margin, 10 to 99 an 8 dp margin, and 100 or more (for
     * example 150) shows the more icon instead of digits.
     */
    @Override
    public void onMsg(MsgNum num) {
        EventBus.getDefault().post(new Event<>(36, num.getUnreadNum()));
        int messageNum = num.getUnreadNum();
        AppSettings.getInstance().setMsgNum(messageNum);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlMessageNum.getLayoutParams();
        if (messageNum == 0) {
            rlMessageNum.setVisibility(View.GONE);
        } else {
            rlMessageNum.setVisibility(View.VISIBLE);
            tvMsgNum.setVisibility(View.VISIBLE);
            ivMessageMore.setVisibility(View.GONE);
            tvMsgNum.setText(String.valueOf(messageNum));
            if (messageNum > 0 && messageNum < 10) {
                params.rightMargin = SizeUtils.dp2px(14);
            } else if (messageNum > 9 && messageNum < 100) {
                params.rightMargin = SizeUtils.dp2px(8);
            } else {
                params.rightMargin = SizeUtils.dp2px(8);
                ivMessageMore.setVisibility(View.VISIBLE);
                tvMsgNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMsgError() {
        rlMessageNum.setVisibility(View.GONE);
    }

    @Override
    public void onFresh(boolean free, boolean banner) {

    }

    /**
     * When shown again, the status bar switches to dark font and the profile reloads; shown also
     * gates the ad timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(true).init();
            refreshUserData();
        }
        shown = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMine");
        resumed = false;
    }

    /**
     * Reloads only when the stored home index is 3; resumed is set either way, so the ad timer
     * runs again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppSettings.getInstance().getHomeIndex() == 3) {
            ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(true).init();
            refreshUserData();
        }
        MobclickAgent.onPageStart("MainMine");
        resumed = true;
    }

    /**
     * The stored task dot is applied again to the new list, so onRec and onTaskDot may arrive in
     * either order.
     */
    @Override
    public void onRec(ArrayList<UserRec> data) {
        recAdapter.setList(data);
        showTaskDot();
    }

    /**
     * The task dot sits on the sign-in entry (content id 4) of the menu.
     */
    @Override
    public void onTaskDot(boolean show) {
        taskDot = show;
        showTaskDot();
    }

    /**
     * Sets the dot on every entry with content id 4, then redraws the whole list.
     */
    private void showTaskDot() {
        for (UserRec rec : recAdapter.getData()) {
            if (rec.getContentId() == 4) {
                rec.setDot(taskDot);
            }
        }
        recAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or missing banner list hides the banner area.
     */
    @Override
    public void onBanner(ArrayList<UserRec> data) {
        if (data != null && data.size() > 0) {
            bannerRec.setDatas(data);
        } else {
            rlBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes the ad timer here as well as through the lifecycle binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Each null argument leaves its views untouched, so callers can update the user part and the
     * account part separately.
     */
    private void bindUserInfo(User user, UserAccount account, Action action, String topBg) {
        if (user != null) {
            // Logged-out users see the login prompt instead of a nickname, and no edit icon.
            tvName.setText(UserSession.getInstance().isLogin() ? user.getNickName() : "点击登录");
            ivEdit.setVisibility(UserSession.getInstance().isLogin() ? View.VISIBLE : View.GONE);
            ivHead.loadHead(user.getImgUrl(), null, String.valueOf(user.getCmUserId()), false, false);
            levelView.setLevel(user.getReaderLevelName());
            tvId.setText("ID：" + user.getOid());
        }
        if (account != null) {
            tvCoin.setText(FormatUtils.formatCount(account.getCurrencyBalance()));
            tvCoupon.setText(FormatUtils.formatCount(account.getCouponBalance()));
            UserSession.getInstance().setAccountId(account.getAccountId());
            yearView.setYearVip(account.isYearVip(), account.getComboType());
            tvMonth.setText(FormatUtils.formatCount(account.getMonthCountInt()));
            tvRec.setText(FormatUtils.formatCount(account.getDayCountInt()));
        }
    }
}
