/*
 * Hosts the welfare H5 page in an AgentWeb view and runs rewarded-video ads from several SDKs
 * behind it. loadSchedules reads the schedules cached under "schedule_reward" in Hawk. Bidding
 * schedules all load at once, and each platform keeps its top eCPM in a field. Fixed-price
 * schedules form a queue, sorted by price with the highest first, that loadNextAd works through
 * one ad at a time. When the page posts event 256, showReward calls rankPrices and shows the best
 * bidding ad, the queued ad if its price is higher, or a zero-price tt ad. Reward callbacks report
 * to the server, and onResume then hands the pending reward JSON back to the page; event 258 opens
 * or closes reminders and their calendar events.
 */
package com.garrolin.apphome.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.reward.VlionRewardVideoListener;
import cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libbase.base.fragment.BaseRxFragment;
import app.state.AppSettings;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.util.event.Event;
import rx.RxSchedulers;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.dialog.RewardDialog;
import com.garrolin.libservice.component.web.JsBridgeProxy;
import com.garrolin.libservice.component.web.WebActivity;
import app.dialog.DialogShower;
import model.WebModel;
import com.garrolin.libservice.server.api.ServiceApiServer;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.ReminderRequest;
import com.garrolin.libservice.server.result.RewardResult;
import com.garrolin.libservice.ui.dialog.CommonDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward state spans several callbacks: reportRewardToServer and notifyPendingReward act only when
 * pendingRewardJson is non-empty and rewardVerified is true, and notifyPendingReward clears both
 * after it notifies the page.
 */
@Route(path = "/home/web")
public class WebFragment extends BaseRxFragment {
    @BindView(R2.id.home_fresh_layout)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.home_content_layout)
    LinearLayout mContentLayout;

    /**
     * Created in initData before any schedule loads; it supplies the addReward request that
     * reportRewardToServer subscribes to.
     */
    private WebModel rewardPresenter;
    /**
     * Null until initViews runs. onRefresh, onDestroy and onPause check it for null; the other
     * callers, including PageRefreshConsumer, use it directly.
     */
    public AgentWeb agentWeb;
    /**
     * 显示奖励视频
     */
    private boolean showRewardDialog = false;

    /**
     * 福利url
     */
    private String welfareUrl = ServerConfig.get().getUrlH5() + "/welfare?hide=1";
    /**
     * Set by notifyVlionWin and cleared by the Vlion close, video-start, load-failure and render
     * callbacks; while it is true, loadVlionAd returns without loading.
     */
    private boolean vlionAdBusy = false;
    /**
     * Master copies of the non-bidding schedules, kept as loadSchedules sorted them;
     * restoreSchedules copies them back into the queues after an ad closes.
     */
    private List<Schedule> pricedSchedules = new ArrayList<>();
    private List<Schedule> unpricedSchedules = new ArrayList<>();
    /**
     * Working queue: its head is the schedule currently loading or loaded. A load failure removes
     * the head, so loadNextAd moves on to the next-highest price.
     */
    private List<Schedule> pricedQueue = new ArrayList<>();
    /**
     * Only tt schedules in this queue are ever loaded, and only after pricedQueue has run empty.
     */
    private List<Schedule> unpricedQueue = new ArrayList<>();
    /**
     * JSON
     */
    private String pendingRewardJson = "";

    /**
     * 激励视频验证成功
     */
    private boolean rewardVerified = false;

    /**
     * fragment是否暂停
     */
    private boolean paused = true;
    /**
     * Mirrors onHiddenChanged. handleEvent drops events while hidden or paused, and paused starts
     * true, so events that arrive before the first onResume are ignored.
     */
    private boolean hidden = false;

    /**
     * gdt
     */
    private List<RewardVideoAD> gdtBiddingAds = new ArrayList<>();
    /**
     * Non-bidding ad lists such as this one are cleared by loadNextAd before each load, so they
     * hold the current queue head's ad.
     */
    private List<RewardVideoAD> gdtAds = new ArrayList<>();
    // baidu
    private List<RewardVideoAd> baiduBiddingAds = new ArrayList<>();
    private List<RewardVideoAd> baiduAds = new ArrayList<>();
    /**
     * eCPM per bidding ks scene. A scene holds 0 when first registered, after an error, or before
     * its result arrives. ksBiddingScenes is rebuilt from these keys, so every scene the
     * comparators see has an entry.
     */
    private Map<KsScene, Integer> ksEcpmMap = new HashMap<>();
    // ks
    private List<KsScene> ksBiddingScenes = new ArrayList<>();
    /**
     * Non-bidding ks scenes; this list is only added to here and cleared in onRefresh and
     * onDestroy.
     */
    private List<KsScene> ksScenes = new ArrayList<>();
    /**
     * All loaded bidding ks ads, sorted by eCPM with the highest first. The head is the ad that
     * gets shown, and showReward removes it after showing.
     */
    private List<KsRewardVideoAd> ksBiddingAds = new ArrayList<>();
    private List<KsRewardVideoAd> ksAds = new ArrayList<>();

    // tt
    private List<TTRewardVideoAd> ttAds = new ArrayList<>();
    private List<AdSlot> ttAdSlots = new ArrayList<>();
    /**
     * tt ads from unpriced schedules. showReward falls back to them only when no bid and no priced
     * ad has a positive price.
     */
    private List<TTRewardVideoAd> ttZeroAds = new ArrayList<>();

    // vlion
    private Map<VlionRewardedVideoAd, Integer> vlionEcpmMap = new HashMap<>();
    /**
     * Rebuilt from the vlionEcpmMap keys on each bidding load and sorted by price with the highest
     * first, so the head is the highest bidder.
     */
    private List<VlionRewardedVideoAd> vlionBiddingAds = new ArrayList<>();
    private List<VlionRewardedVideoAd> vlionAds = new ArrayList<>();
    // 待上报竞胜平台ecpm
    private Integer maxPrice;
    // 待上报第二平台ecpm
    private Integer secondPrice;
    // ecpm
    private int baiduEcpm = 0;
    /**
     * Top eCPM per bidding platform, where 0 means nothing to offer. When that platform's bidding
     * ad closes, the value is zeroed until the reloaded head reports a fresh price.
     */
    private int ksEcpm = 0;
    private int vlionEcpm = 0;
    private int gdtEcpm = 0;
    /**
     * Price of the currently loaded non-bidding ad, or 0 when none is ready; showReward compares
     * it against maxPrice.
     */
    private int noBiddingPrice = 0;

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
     * Rebuilds both schedule lists from the cache. If the cached list is null or empty, the method
     * returns after clearing the master lists, and the queues stay as they were.
     */
    private void loadSchedules() {
        pricedSchedules.clear();
        unpricedSchedules.clear();
        List<Schedule> schedules = Hawk.get("schedule_reward");
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                Schedule schedule = schedules.get(i);
                // Bidding schedules skip the queues. A bidding schedule that is none of tx, Baidu,
                // ks or rs matches no branch and is not loaded.
                if (schedule.isBidding()) { // 竞价广告直接加载
                    if (schedule.isTx()) {
                        loadGdtAd(schedule);
                    } else if (schedule.isBaidu()) {
                        loadBaiduAd(schedule);
                    } else if (schedule.isKs()) {
                        loadKsAd(schedule);
                    } else if (schedule.isRs()) {
                        loadVlionAd(schedule);
                    }
                } else {
                    if (schedule.getPriceInt() > 0) { // 有价格的放到pricedSchedules
                        pricedSchedules.add(schedule);
                    } else { // 无价格的放到unpricedSchedules
                        unpricedSchedules.add(schedule);
                    }
                }
            }
            // Subtraction comparator: prices 300, 500 and 100 end up in the order 500, 300, 100.
            Collections.sort(pricedSchedules, (o1, o2) -> o2.getPriceInt() - o1.getPriceInt()); // 按价格降序排序
            // 将排序后的有价格广告放入pricedQueue
            pricedQueue.clear();
            pricedQueue.addAll(pricedSchedules);
            // 将无价格广告放入unpricedQueue
            unpricedQueue.clear();
            unpricedQueue.addAll(unpricedSchedules);
            // 加载第一个无竞价请求的广告
            loadNextAd();
        }
    }

    /**
     * Creates and starts one Baidu reward ad for the schedule. Bidding ads join baiduBiddingAds
     * and others join baiduAds, and the listener writes its results back into the shared price
     * fields and queues.
     */
    private void loadBaiduAd(Schedule schedule) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(getActivity(), schedule.getSpaceId(), new RewardVideoAd.RewardVideoAdListener() {
            /**
             * 激励视频广告播放完成回调
             */
            @Override
            public void playCompletion() {
            }

            /**
             * 广告被点击时回调
             */
            @Override
            public void onAdClick() {
            }

            /**
             * 视频广告展示时回调
             */
            @Override
            public void onAdShow() {
            }

            /**
             * 视频广告关闭时回调
             */
            @Override
            public void onAdClose(float i) {
                // A bidding close reloads the list head with baiduEcpm zeroed, so showReward
                // cannot pick Baidu until onAdLoaded sets a fresh price.
                if (schedule.isBidding()) {
                    if (!baiduBiddingAds.isEmpty()) {
                        baiduEcpm = 0;
                        baiduBiddingAds.get(0).load();
                    }
                } else {
                    // A non-bidding close refills both queues from the master lists and reloads
                    // from the highest price.
                    noBiddingPrice = 0;
                    restoreSchedules();
                    loadNextAd();
                }
            }

            /**
             * 物料缓存成功，视频物料预加载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
            }

            /**
             * 物料缓存失败，视频物料预加载失败
             */
            @Override
            public void onVideoDownloadFailed() {
            }

            /**
             * 广告加载成功，可以在此回调后进行广告展示
             */
            @Override
            public void onAdLoaded() {
                if (schedule.isBidding()) {
                    if (!baiduBiddingAds.isEmpty()) {
                        // Ranks every bidding Baidu ad by its parsed eCPM level, highest first,
                        // and takes the head's value; a non-numeric level counts as 0.
                        Collections.sort(baiduBiddingAds, (o1, o2) -> compareBaiduEcpm(o1, o2));
                        baiduEcpm = parseEcpm(baiduBiddingAds.get(0).getECPMLevel());
                    }
                } else {
                    // The configured schedule price becomes noBiddingPrice, which showReward
                    // weighs against the bids.
                    noBiddingPrice = schedule.getPriceInt();
                }
            }

            /**
             * 广告加载失败
             *
             * @param s 失败原因
             */
            @Override
            public void onAdFailed(String s) {
                // Only non-bidding failures move the queue along: the failed head is dropped and
                // the next price is loaded.
                if (!schedule.isBidding()) {
                    if (!pricedQueue.isEmpty())
                        pricedQueue.remove(0);
                    loadNextAd();
                }
            }

            /**
             * 激励验证
             *
             * @param b 激励是否有效
             */
            @Override
            public void onRewardVerify(boolean b) {
                // Every platform's reward callback sets rewardVerified and calls
                // reportRewardToServer; the page itself is told later, in notifyPendingReward.
                ToastUtils.showShort("奖励领取成功");
                rewardVerified = true;
                reportRewardToServer();
            }

            /**
             * 用户点击关闭按钮跳过视频
             *
             * @param playScale 视频播放进度
             */
            @Override
            public void onAdSkip(float playScale) {
            }

            // Orders by parsed level, highest first. With o1 at "80" and o2 at "120" it returns
            // 120 - 80 = 40, which places the 120 ad first.
            private int compareBaiduEcpm(RewardVideoAd o1, RewardVideoAd o2) {
                int ecpm1 = parseEcpm(o1.getECPMLevel());
                int ecpm2 = parseEcpm(o2.getECPMLevel());
                return ecpm2 - ecpm1;
            }
        });
        // The ad is added to its list right after load() starts; the callbacks reach it through
        // that list, not through this local.
        rewardVideoAd.load();
        if (schedule.isBidding()) {
            baiduBiddingAds.add(rewardVideoAd);
        } else {
            baiduAds.add(rewardVideoAd);
        }
    }

    /**
     * Returns without loading for a null schedule or an empty space id. A non-numeric id makes
     * Long.parseLong throw NumberFormatException.
     */
    private void loadKsAd(Schedule schedule) {
        if (schedule == null || TextUtils.isEmpty(schedule.getSpaceId())) {
            return;
        }
        long posId = Long.parseLong(schedule.getSpaceId());
        KsScene scene = new KsScene.Builder(posId).build();
        loadKsSceneAd(scene, schedule);
        if (schedule.isBidding()) {
            // Registers the bidding scene with eCPM 0 until its load result puts a real value in
            // the map.
            ksEcpmMap.put(scene, 0);
        } else {
            ksScenes.add(scene);
        }
    }

    /**
     * Requests reward ads for one ks scene. Both the first load and the reload after a bidding ad
     * is dismissed come through here, and the schedule decides between the bidding and queued
     * paths.
     */
    private void loadKsSceneAd(KsScene ksScene, Schedule schedule) {
        KsAdSDK.getLoadManager().loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed scene drops to 0 and the scenes are re-sorted. Bidding failures stop
                // there; non-bidding ones move the queue along.
                ksEcpmMap.put(ksScene, 0);
                Collections.sort(ksBiddingScenes, (o1, o2) -> compareKsScenes(o1, o2));
                if (!schedule.isBidding()) {
                    if (!pricedQueue.isEmpty())
                        pricedQueue.remove(0);
                    loadNextAd();
                }
            }

            @Override // 加载成功后回调
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                if (adList != null && adList.size() > 0) {
                    if (schedule.isBidding()) { // 竞价广告
                        // 将第一个广告的ecpm放入ksEcpmMap
                        ksEcpmMap.put(ksScene, adList.get(0).getECPM());
                        // 将ad放入
                        ksBiddingAds.addAll(adList);
                        // 按ecpm进行排序
                        Collections.sort(ksBiddingAds, (ksRewardVideoAd, t1) -> t1.getECPM() - ksRewardVideoAd.getECPM()); // 降序
                        // 从ksEcpmMap中获取所有ksScene对象
                        ksBiddingScenes.clear();
                        // Scenes are taken from the map keys, so each has an eCPM for the
                        // comparator.
                        ksBiddingScenes.addAll(ksEcpmMap.keySet());
                        // 降序排序
                        Collections.sort(ksBiddingScenes, (o1, o2) -> compareKsScenesByEcpm(o1, o2));
                        // ksEcpm takes the best ad across all bidding scenes, not only this
                        // scene's result.
                        ksEcpm = ksBiddingAds.get(0).getECPM();
                        // Only the ad that is head after this sort gets the listener.
                        ksBiddingAds.get(0).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() { //激励视频广告的激励和视频进度回调
                                    @Override
                                    public void onPageDismiss() { //视频播放页关闭回调
                                        // On dismissal, the top-ranked scene is requested again,
                                        // with ksEcpm held at 0 until its new result arrives.
                                        if (!ksBiddingScenes.isEmpty()) {
                                            ksEcpm = 0;
                                            loadKsSceneAd(ksBiddingScenes.get(0), schedule);
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayError(int i, int i1) { //视频播放出错时触发
                                    }

                                    @Override
                                    public void onVideoPlayEnd() { //视频自然播放结束时触发
                                    }

                                    @Override
                                    public void onVideoPlayStart() { //视频开始播放时触发
                                    }

                                    @Override
                                    public void onVideoSkipToEnd(long l) { //视频跳过到结尾时触发
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onRewardVerify() {
                                        ToastUtils.showShort("奖励领取成功");
                                        rewardVerified = true;
                                        reportRewardToServer();
                                    }

                                    @Override
                                    public void onRewardStepVerify(int i, int i1) {
                                    }

                                    @Override
                                    public void onExtraRewardVerify(int i) {
                                    }
                                }
                        );
                    } else { // 无竞价广告
                        // Queued ads are appended to ksAds. Only the first one gets the
                        // interaction listener, and that same first entry is the one showReward
                        // shows.
                        ksAds.addAll(adList);
                        noBiddingPrice = schedule.getPriceInt();
                        ksAds.get(0).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() { //激励视频广告的激励和视频进度回调
                            @Override
                            public void onPageDismiss() { //视频播放页关闭回调
                                // Same close handling as the other platforms' non-bidding ads.
                                noBiddingPrice = 0;
                                // 恢复原始顺序，注意不是刷新列表
                                restoreSchedules();
                                loadNextAd();
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) { //视频播放出错时触发
                            }

                            @Override
                            public void onVideoPlayEnd() { //视频自然播放结束时触发
                            }

                            @Override
                            public void onVideoPlayStart() { //视频开始播放时触发
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) { //视频跳过到结尾时触发
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onRewardVerify() {
                                ToastUtils.showShort("奖励领取成功");
                                rewardVerified = true;
                                reportRewardToServer();
                            }

                            @Override
                            public void onRewardStepVerify(int i, int i1) {
                            }

                            @Override
                            public void onExtraRewardVerify(int i) {
                            }
                        });
                    }

                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
            }

            // Orders by mapped eCPM, highest first. For o1 at 50 and o2 at 90 it returns 90 - 50 =
            // 40, so the 90 scene sorts first.
            private int compareKsScenes(KsScene o1, KsScene o2) {
                int ecpm1 = ksEcpmMap.get(o2);
                int ecpm2 = ksEcpmMap.get(o1);
                return ecpm1 - ecpm2;
            }

            // Same ordering as compareKsScenes; used after a successful load.
            private int compareKsScenesByEcpm(KsScene o1, KsScene o2) {
                int val1 = ksEcpmMap.get(o2);
                int val2 = ksEcpmMap.get(o1);
                return val1 - val2;
            }
        });
    }

    /**
     * 每次加载下一个无竞价广告
     */
    private void loadNextAd() {
        // Clearing every non-bidding list first means only the ad for the new head can be shown.
        gdtAds.clear();
        baiduAds.clear();
        ksAds.clear();
        vlionAds.clear();
        ksAds.clear();
        ttAds.clear();
        ttZeroAds.clear();
        // Priced schedules always come before unpriced ones. The head stays queued until it fails
        // or its ad closes and restoreSchedules refills the queue.
        if (!pricedQueue.isEmpty()) {
            Schedule schedule = pricedQueue.get(0);
            if (schedule.isTx()) {
                loadGdtAd(schedule);
            } else if (schedule.isRs()) {
                loadVlionAd(schedule);
            } else if (schedule.isKs()) {
                loadKsAd(schedule);
            } else if (schedule.isBaidu()) {
                loadBaiduAd(schedule);
            } else if (schedule.isTT()) {
                loadTtAd(schedule);
            }
        } else {
            // With the priced queue empty, no queued ad has a price, so noBiddingPrice goes to 0
            // and only a tt head from unpricedQueue is loaded.
            noBiddingPrice = 0;
            // 加载第一个无价格
            if (!unpricedQueue.isEmpty()) {
                Schedule schedule = unpricedQueue.get(0);
                // Non-tt unpriced schedules are not loaded here.
                if (schedule.isTT()) {
                    loadTtAd(schedule);
                }
            }
        }
    }

    /**
     * Does nothing while vlionAdBusy is set. Otherwise it builds the slot, wires the callbacks and
     * starts the load.
     */
    private void loadVlionAd(Schedule schedule) {
        if (vlionAdBusy) {
            return;
        }
        VlionSlotConfig slot = new VlionSlotConfig.Builder()
                .setSlotID(schedule.getSpaceId())
                .setTolerateTime(5f)
                .build();
        VlionRewardedVideoAd rewardedVideoAd = new VlionRewardedVideoAd(getActivity(), slot);
        rewardedVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdReward() {
                ToastUtils.showShort("奖励领取成功");
                rewardVerified = true;
                reportRewardToServer();
            }

            @Override
            public void onAdClose() {
                vlionAdBusy = false;
                if (schedule.isBidding()) {
                    if (!vlionBiddingAds.isEmpty()) {
                        vlionEcpm = 0;
                        vlionBiddingAds.get(0).loadAd();
                    }
                } else {
                    noBiddingPrice = 0;
                    restoreSchedules();
                    loadNextAd();
                }
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoStart() {
                vlionAdBusy = false;
            }

            @Override
            public void onAdVideoSkip() {
            }

            @Override
            public void onAdLoadSuccess(double parameter) {
                if (schedule.isBidding()) {
                    // Vlion reports its price through this callback, and the double is truncated
                    // to int, so 12.9 becomes 12.
                    vlionEcpmMap.put(rewardedVideoAd, (int) parameter);
                    vlionBiddingAds.clear();
                    vlionBiddingAds.addAll(vlionEcpmMap.keySet());
                    Collections.sort(vlionBiddingAds, (o1, o2) -> compareVlionEcpm(o1, o2));
                    // vlionEcpm takes the price of the highest-priced bidding ad after the sort.
                    vlionEcpm = vlionEcpmMap.get(vlionBiddingAds.get(0));
                } else {
                    noBiddingPrice = (int) parameter;
                }
            }

            @Override
            public void onAdLoadFailure(VlionAdError error) {
                vlionAdBusy = false;
                if (schedule.isBidding()) {
                    // A failed bidding ad stays in the map at 0, which puts it last whenever the
                    // list is next rebuilt and sorted.
                    vlionEcpmMap.put(rewardedVideoAd, 0);
                } else {
                    if (!pricedQueue.isEmpty())
                        pricedQueue.remove(0);
                    loadNextAd();
                }
            }

            @Override
            public void onAdShowFailure(VlionAdError error) {
            }

            @Override
            public void onAdRenderFailure(VlionAdError error) {
                vlionAdBusy = false;
            }

            @Override
            public void onAdPlayFailure(VlionAdError error) {
            }

            @Override
            public void onAdExposure() {
            }

            // The ad is shown from this render callback rather than from showReward, which only
            // calls notifyVlionWin. Bidding shows the list head; otherwise the first queued ad is
            // shown.
            @Override
            public void onAdRenderSuccess() {
                vlionAdBusy = false;
                if (schedule.isBidding()) {
                    if (!vlionBiddingAds.isEmpty()) {
                        vlionBiddingAds.get(0).showAd(getActivity());
                    }
                } else {
                    if (!vlionAds.isEmpty()) {
                        vlionAds.get(0).showAd(getActivity());
                    }
                }
            }

            // 按ecpm降序
            private int compareVlionEcpm(VlionRewardedVideoAd o1, VlionRewardedVideoAd o2) {
                // Orders by mapped price, highest first, with the same subtraction pattern as the
                // other comparators.
                int ecpm1 = vlionEcpmMap.get(o2);
                int ecpm2 = vlionEcpmMap.get(o1);
                return ecpm1 - ecpm2;
            }
        });
        // Bidding ads enter the map at 0 before loading, so every key used to rebuild
        // vlionBiddingAds has a price.
        if (schedule.isBidding()) {
            vlionEcpmMap.put(rewardedVideoAd, 0);
        } else {
            vlionAds.add(rewardedVideoAd);
        }
        rewardedVideoAd.loadAd();
    }

    /**
     * Loads one tt reward ad. It is called only from loadNextAd, so the error handler drops the
     * pricedQueue head, or the unpricedQueue head when pricedQueue is empty, matching where
     * loadNextAd took the schedule from.
     */
    private void loadTtAd(Schedule schedule) {
        TTAdManager manager = TTAdSdk.getAdManager();
        TTAdNative nativeAd = manager.createAdNative(getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(schedule.getSpaceId())
                .setOrientation(1)
                .build();
        nativeAd.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (!pricedQueue.isEmpty()) {
                    pricedQueue.remove(0);
                } else if (!unpricedQueue.isEmpty()) {
                    unpricedQueue.remove(0);
                }
                loadNextAd();

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        noBiddingPrice = 0;
                        // 恢复原始顺序，注意不是刷新列表
                        restoreSchedules();
                        loadNextAd();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // Unlike the other platforms, tt shows no toast here before reporting.
                        rewardVerified = true;
                        reportRewardToServer();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }
                });
                // A priced tt schedule competes through noBiddingPrice; an unpriced one goes to
                // ttZeroAds as showReward's last fallback.
                if (schedule.getPriceInt() > 0) {
                    ttAds.add(ttRewardVideoAd);
                    noBiddingPrice = schedule.getPriceInt();
                } else {
                    ttZeroAds.add(ttRewardVideoAd);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    private void loadGdtAd(Schedule schedule) {
        RewardVideoAD gdtRewardVideoAd = new RewardVideoAD(getActivity(), schedule.getSpaceId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (schedule.isBidding()) {
                    if (!gdtBiddingAds.isEmpty()) {
                        // Ranks bidding gdt ads by getGdtEcpm, which returns 0 for ads that are no
                        // longer valid, so expired ads sink to the end.
                        Collections.sort(gdtBiddingAds, (o1, o2) -> compareGdtEcpm(o1, o2));
                        gdtEcpm = getGdtEcpm(gdtBiddingAds.get(0));
                    }
                } else {
                    noBiddingPrice = schedule.getPriceInt();
                }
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
                ToastUtils.showShort("奖励领取成功");
                rewardVerified = true;
                reportRewardToServer();
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (schedule.isBidding()) {
                    if (!gdtBiddingAds.isEmpty()) {
                        gdtEcpm = 0;
                        gdtBiddingAds.get(0).loadAD();
                    }
                } else {
                    noBiddingPrice = 0;
                    restoreSchedules();
                    loadNextAd();
                }
            }

            @Override
            public void onError(AdError adError) {
                // Error 5002 only adds a toast; the handling below runs for every error.
                if (adError.getErrorCode() == 5002) {
                    ToastUtils.showShort("视频素材下载错误,建议检查网络环境后重试");
                }
                if (schedule.isBidding()) {
                    if (!gdtBiddingAds.isEmpty()) {
                        // On a bidding error the list is re-ranked and gdtEcpm is read again from
                        // the new head.
                        Collections.sort(gdtBiddingAds, (o1, o2) -> compareGdtEcpmDesc(o1, o2));
                        gdtEcpm = getGdtEcpm(gdtBiddingAds.get(0));
                    }
                } else {
                    if (!pricedQueue.isEmpty()) {
                        pricedQueue.remove(0);
                    }
                    loadNextAd();
                }
            }

            // Both comparators order by getGdtEcpm, highest first: with in at 150 and out at 200
            // they return 50, placing the 200 ad first.
            private int compareGdtEcpmDesc(RewardVideoAD in, RewardVideoAD out) {
                int ecpm1 = getGdtEcpm(out);
                int ecpm2 = getGdtEcpm(in);
                return ecpm1 - ecpm2;
            }

            private int compareGdtEcpm(RewardVideoAD in, RewardVideoAD out) {
                int ecpm1 = getGdtEcpm(out);
                int ecpm2 = getGdtEcpm(in);
                return ecpm1 - ecpm2;
            }
        });
        // Routes the SDK's app-download prompt through showDownloadConfirm, so the user's choice
        // decides whether the download goes ahead.
        gdtRewardVideoAd.setDownloadConfirmListener((activity, i, s, downloadConfirmCallBack) -> {
            showDownloadConfirm(activity, i, s, downloadConfirmCallBack);
        });
        gdtRewardVideoAd.loadAD();
        if (schedule.isBidding()) {
            gdtBiddingAds.add(gdtRewardVideoAd);
        } else {
            gdtAds.add(gdtRewardVideoAd);
        }
    }

    /**
     * Reports the auction outcome to the head Baidu bidding ad and does nothing when there is
     * none. type is the adn code that each showReward branch passes: 3, 2 or 10.
     */
    private void reportBiddingResult(boolean isWin, int type) {
        if (baiduBiddingAds.isEmpty()) {
            return;
        }
        if (isWin) {
            LinkedHashMap<String, Object> winEcpms = new LinkedHashMap<>();
            winEcpms.put("ecpm", secondPrice);
            winEcpms.put("adn", type);
            winEcpms.put("ad_time", System.currentTimeMillis() / 1000);
            winEcpms.put("bid_t", 3);
        } else {
            // The loss report carries the winning price, the adn code and the time in whole
            // seconds; for example, 12,345,678 ms becomes 12345.
            LinkedHashMap<String, Object> lossEcpms = new LinkedHashMap<>();
            lossEcpms.put("ecpm", maxPrice);
            lossEcpms.put("adn", type);
            lossEcpms.put("ad_time", System.currentTimeMillis() / 1000);
            lossEcpms.put("bid_t", 3);
            // Reason "203" is sent when Baidu had a positive eCPM, and "201" when it had none.
            if (baiduEcpm > 0) {
                lossEcpms.put("reason", "203");
            } else {
                lossEcpms.put("reason", "201");
            }
            // The listener is empty, so the SDK's answer to the report is ignored.
            BiddingListener biddingListener = (isSuccess, message, params) -> {
            };
            baiduBiddingAds.get(0).biddingFail(lossEcpms, biddingListener);
        }
    }

    /**
     * Called from onResume. Once a reward is both pending and verified, it sends the JSON to the
     * page's notifyVideoReward, including goldCount if the server reply was merged in, and then
     * clears both flags.
     */
    private void notifyPendingReward() {
        if (!TextUtils.isEmpty(pendingRewardJson) && rewardVerified) {
            try {
                JSONObject detailJson = new JSONObject(pendingRewardJson);
                agentWeb.getJsAccessEntrace().callJs("notifyVideoReward(" + detailJson.toString() + ")");
            } catch (Exception ignored) {
                // 忽略JSON转换异常
            }
            // Cleared even when parsing failed, so a broken payload is never sent twice.
            pendingRewardJson = "";
            rewardVerified = false;
            // Offers a follow-up reward. The pending JSON becomes actionType "117", and
            // showRewardDialog is already false, so the follow-up ends without another dialog;
            // confirming shows an ad at once.
            if (showRewardDialog) {
                showRewardDialog = false;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("actionType", "117");
                    pendingRewardJson = jsonObject.toString();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                DialogShower.showCenterDialog(getActivity(), new RewardDialog(getActivity(), new BaseCenterDialog.OnCommonListener() {
                    @Override
                    public void onConfirm() {
                        showReward();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            }
        }
    }

    /**
     * Passes the winning and second prices to the head ks ad before it is shown, and does nothing
     * when there are no bidding ks ads.
     */
    private void setKsBidEcpm() {
        if (ksBiddingAds.isEmpty()) {
            return;
        }
        ksBiddingAds.get(0).setBidEcpm(maxPrice, secondPrice);
    }

    /**
     * Sets vlionAdBusy, which blocks new Vlion loads until a close, start, failure or render
     * callback clears it. It then calls notifyWinPrice on the bidding head or the first queued ad;
     * the ad is shown later from onAdRenderSuccess.
     */
    private void notifyVlionWin(boolean isWin) {
        vlionAdBusy = true;
        if (isWin) {
            if (vlionBiddingAds.isEmpty()) {
                return;
            }
            vlionBiddingAds.get(0).notifyWinPrice();
        } else {
            if (vlionAds.isEmpty()) {
                return;
            }
            vlionAds.get(0).notifyWinPrice();
        }
    }

    /**
     * Sends a win or loss notice to the head gdt bidding ad. It is skipped when there is no such
     * ad or maxPrice is not positive. maxPrice must already be set by rankPrices.
     */
    private void notifyGdtWin(boolean isWin) {
        if (gdtBiddingAds.isEmpty()) {
            return;
        }
        if (maxPrice <= 0) {
            return;
        }
        if (isWin) {
            // In the win case, maxPrice equals gdtEcpm, since showReward only passes true when the
            // two match.
            gdtBiddingAds.get(0).sendWinNotification(maxPrice);
        } else {
            // gdtEcpm为0说明广告请求失败，没有参与竞价
            int reason = gdtEcpm == 0 ? 2 : 1;
            // 通知SDK竞价失败
            Map<String, Object> gdtMap = new HashMap<>();
            // The loss notice tells gdt the price that actually won.
            gdtMap.put("winPrice", maxPrice);
            gdtMap.put("lossReason", reason);
            gdtBiddingAds.get(0).sendLossNotification(gdtMap);
        }
    }


    /**
     * 预先安排提醒任务
     */
    final void scheduleReminders(String pageView) {
        // Local midnight today: formatting the current time as yyyy-MM-dd and parsing it back
        // drops the hours and minutes.
        long nowToday = TimeUtils.date2Millis(TimeUtils.string2Date(TimeUtils.millis2String(System.currentTimeMillis(),
                "yyyy-MM-dd"), "yyyy-MM-dd"));
        // Day offsets 1 through 99, so events start tomorrow. For i = 1, thisDayStart is midnight
        // tomorrow, and the welfare event spans 09:00 to 10:00.
        for (int i = 1; i < 100; i++) {
            // One day is 86,400,000 ms; the final 1000L makes the product a long before the offset
            // is added.
            long thisDayStart = i * 24 * 3600 * 1000L + nowToday;
            // Calendar writes need API level 24 (N) or later and an attached activity; otherwise
            // the iteration does nothing. A pageView other than "welfare" or "meal" also adds
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity() != null) {
                if (TextUtils.equals("welfare", pageView)) {
                    com.garrolin.libbase.util.CalendarUtils.addCalendarEvent(getActivity(), "【示例阅读】签到提醒！主人，我在等你今日的宠幸~", "",
                            thisDayStart + 9 * 3600 * 1000, thisDayStart + 10 * 3600 * 1000);
                } else if (TextUtils.equals("meal", pageView)) {
                    // Four events per day, running from 5 to 9, 11 to 14, 17 to 20 and 21 to 24
                    // hours after midnight.
                    com.garrolin.libbase.util.CalendarUtils.addCalendarEvent(getActivity(), "【示例阅读】领取早饭补贴啦，早饭要吃好", "", thisDayStart + 5 * 3600 * 1000, thisDayStart + 9 * 3600 * 1000);
                    com.garrolin.libbase.util.CalendarUtils.addCalendarEvent(getActivity(), "【示例阅读】领取午饭补贴啦，午饭要吃好", "", thisDayStart + 11 * 3600 * 1000, thisDayStart + 14 * 3600 * 1000);
                    com.garrolin.libbase.util.CalendarUtils.addCalendarEvent(getActivity(), "【示例阅读】领取晚饭补贴啦，晚饭要吃好", "", thisDayStart + 17 * 3600 * 1000, thisDayStart + 20 * 3600 * 1000);
                    com.garrolin.libbase.util.CalendarUtils.addCalendarEvent(getActivity(), "【示例阅读】领取夜宵补贴啦，夜宵要吃好", "", thisDayStart + 21 * 3600 * 1000, thisDayStart + 24 * 3600 * 1000);
                }
            }

        }
    }

    /**
     * Refills each queue from its master list. An empty master list leaves its queue as it is.
     */
    private void restoreSchedules() {
        if (!pricedSchedules.isEmpty()) {
            pricedQueue.clear();
            pricedQueue.addAll(pricedSchedules);
        }
        if (!unpricedSchedules.isEmpty()){
            unpricedQueue.clear();
            unpricedQueue.addAll(unpricedSchedules);
        }
    }

    /**
     * 展示广告
     */
    private void showReward() {
        // Prices must be fresh before choosing: rankPrices sets maxPrice and secondPrice from the
        // four bidding eCPMs.
        rankPrices();
        // Nothing can be shown, so the user gets a toast and every schedule is reloaded from the
        // cache.
        if (maxPrice == 0 && noBiddingPrice == 0 && ttZeroAds.isEmpty()) {
            ToastUtils.showShort("暂无广告返回，请稍后重试");
            loadSchedules();
            return;
        }
        // For example, noBiddingPrice 500 against maxPrice 300 takes this branch; an equal price
        // goes to the bidding side instead.
        if (noBiddingPrice > 0 && noBiddingPrice > maxPrice) {
            // 展示无竞价请求广告
            if (!gdtAds.isEmpty()) {
                gdtAds.get(0).showAD(getActivity());
            } else if (!vlionAds.isEmpty()) {
                // Vlion is not shown directly: notifyVlionWin(false) signals the first queued ad,
                // and onAdRenderSuccess shows it.
                notifyVlionWin(false);
            } else if (!ksAds.isEmpty()) {
                ksAds.get(0).showRewardVideoAd(getActivity(), new KsVideoPlayConfig.Builder().showLandscape(false).build());
                // The ks and tt queued lists are cleared right after showing. The gdt, Vlion and
                // Baidu lists are cleared by loadNextAd when the ad closes.
                ksAds.clear();
            } else if (!baiduAds.isEmpty()) {
                baiduAds.get(0).show();
            } else if (!ttAds.isEmpty()) {
                ttAds.get(0).showRewardVideoAd(getActivity());
                ttAds.clear();
            }
        } else {
            // Equal eCPMs are settled by branch order: Baidu first, then ks, gdt and Vlion. Each
            // winner sends a gdt notice and a Baidu report before it shows.
            if (maxPrice > 0) {
                // 展示竞价请求广告
                if (maxPrice == baiduEcpm && !baiduBiddingAds.isEmpty()) {
                    // With Baidu winning, gdt gets a loss notice.
                    notifyGdtWin(false);
                    // 通知SDK竞胜
                    reportBiddingResult(true, 3);
                    baiduBiddingAds.get(0).show();
                } else if (maxPrice == ksEcpm && !ksBiddingAds.isEmpty()) {
                    // 给竞胜者设置竞价信息
                    setKsBidEcpm();
                    notifyGdtWin(false);
                    reportBiddingResult(false, 3);
                    // 播放视频
                    ksBiddingAds.get(0).showRewardVideoAd(getActivity(), new KsVideoPlayConfig.Builder().showLandscape(false).build());
                    // The shown ks ad is removed, so the next-ranked ad becomes head.
                    ksBiddingAds.remove(0);
                } else if (maxPrice == gdtEcpm && !gdtBiddingAds.isEmpty()) {
                    notifyGdtWin(true);
                    reportBiddingResult(false, 2);
                    // An expired gdt ad is not shown. gdtEcpm is zeroed and showReward runs again;
                    // the gdt branch cannot match a positive maxPrice on that pass, so the
                    // recursion stops.
                    if (gdtBiddingAds.get(0).isValid()) {
                        gdtBiddingAds.get(0).showAD(getActivity());
                    } else {
                        // 广告已失效，清空其价格后重新选择
                        gdtEcpm = 0;
                        showReward();
                    }
                } else if (maxPrice == vlionEcpm && !vlionBiddingAds.isEmpty()) {
                    notifyVlionWin(true);
                    // 通知SDK竞价失败
                    notifyGdtWin(false);
                    reportBiddingResult(false, 10);
                }
            } else {
                // Reached only when no bid and no priced ad is positive. With both at 0, the early
                // return above ensures ttZeroAds is not empty.
                ttZeroAds.get(0).showRewardVideoAd(getActivity());
                ttZeroAds.clear();
            }
        }
    }

    /**
     * 服务器上报
     */
    private void reportRewardToServer() {
        // Runs from every reward callback, and only while a payload is pending and verified.
        if (!TextUtils.isEmpty(pendingRewardJson) && rewardVerified) {
            String actionType = "";
            String taskId = "";
            int rewardId = 0;
            try {
                JSONObject detailJson = new JSONObject(pendingRewardJson);
                // A missing or non-string actionType throws here, and the outer catch leaves all
                // three defaults.
                actionType = (String) detailJson.get("actionType");
                // taskId is read before rewardId, so a missing rewardId keeps the taskId. The
                // (int) cast needs the JSON value to be an Integer.
                try {
                    taskId = (String) detailJson.get("taskId");
                    rewardId = (int) detailJson.get("rewardId");
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
                // 忽略JSON转换异常
            }
            // A rewardId of 0 is sent as null. The request runs on io, its result arrives on main,
            // and it is bound to the fragment lifecycle.
            rewardPresenter.addReward(actionType, taskId, rewardId == 0? null:String.valueOf(rewardId))
                    .compose(RxSchedulers.ioToMain())
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<RewardResult>() {
                        @Override
                        public void accept(RewardResult result) throws Throwable {
                            if (result != null) {
                                int count = result.getGoldCount();
                                if (count > 0) {
                                    // goldCount is merged into pendingRewardJson only while the
                                    // reward is still pending, so notifyPendingReward can pass it
                                    // on to the page.
                                    if (!TextUtils.isEmpty(pendingRewardJson) && rewardVerified) {
                                        try {
                                            JSONObject detailJson = new JSONObject(pendingRewardJson);
                                            detailJson.put("goldCount", result.getGoldCount());
                                            pendingRewardJson = detailJson.toString();
                                        } catch (Exception ignored) {
                                            // 忽略JSON转换异常
                                        }
                                    }
                                }
                            }
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * Null, empty or non-numeric input gives 0: "120" gives 120 and "abc" gives 0.
     */
    public int parseEcpm(String strEcpm) {
        try {
            return Integer.parseInt(strEcpm);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sorts the four bidding eCPMs, highest first, into maxPrice and secondPrice; noBiddingPrice
     * is not part of this. For example, gdt 120, Baidu 0, ks 300 and Vlion 80 give 300 and 120.
     */
    private void rankPrices() {
        List<Integer> prices = new ArrayList<>();
        prices.add(gdtEcpm);
        prices.add(baiduEcpm);
        prices.add(ksEcpm);
        prices.add(vlionEcpm);
        Collections.sort(prices, (o1, o2) -> o2 - o1); // 降序排序
        maxPrice = prices.get(0);
        secondPrice = prices.get(1);
    }

    /**
     * An invalid ad counts as 0, so it never outranks a valid ad with a positive eCPM.
     */
    private int getGdtEcpm(RewardVideoAD gdtAd) {
        if (gdtAd.isValid()) {
            return gdtAd.getECPM();
        }
        return 0;
    }

    /**
     * Drops the ad lists and the pending reward state, re-initialises the page and reloads the
     * schedules. finishRefresh ends the refresh indicator at once while the ads keep loading
     * asynchronously.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        gdtBiddingAds.clear();
        gdtAds.clear();
        baiduBiddingAds.clear();
        baiduAds.clear();
        ksScenes.clear();
        ksBiddingScenes.clear();
        vlionBiddingAds.clear();
        vlionAds.clear();
        pendingRewardJson = "";
        rewardVerified = false;
        showRewardDialog = false;
        // 每次刷新时都进行H5刷新
        if (agentWeb != null) {
            agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
        }
        loadSchedules();
        mFreshView.finishRefresh();
    }

    private void showDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
        // The cancel and download buttons forward the user's choice to the SDK callback.
        DialogShower.showCommonDialogWithButtons(activity, "是否下载广告应用？", "下载完成后会自动提醒安装", "取消", "下载", new CommonDialog.OnCommonListener() {
            @Override
            public void onCancel() {
                downloadConfirmCallBack.onCancel();
            }

            @Override
            public void onConfirm() {
                downloadConfirmCallBack.onConfirm();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_web;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // The model must exist before loadSchedules, since reward callbacks from those ads call
        // reportRewardToServer.
        rewardPresenter = new WebModel();

        loadSchedules();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Pull-to-refresh runs onRefresh.
        mFreshView.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    @Override
    protected void initViews() {
        // Loads welfareUrl into a full-size parent (-1 is MATCH_PARENT), with caching disabled and
        // strict security checks.
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(mContentLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new com.just.agentweb.AbsAgentWebSettings() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        iAgentWebSettings.getWebSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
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
                        // This overload loads every link in this same WebView and reports the
                        // navigation as handled.
                        view.loadUrl(url);
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setMainFrameErrorView(com.garrolin.libservice.R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebActivity.WebLayout(getActivity()))
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(welfareUrl);
        // Exposes JsBridgeProxy to page scripts under the name AndroidWebView; the cast expects
        // the host activity to be a BaseActivity.
        agentWeb.getJsInterfaceHolder().addJavaObject("AndroidWebView", new JsBridgeProxy(agentWeb, (BaseActivity) getActivity()));
        agentWeb.getWebCreator().getWebView().setDownloadListener(new WebActivity.ExternalDownloadListener(getActivity()));
    }

    @Override
    protected void handleEvent(Event e) {
        super.handleEvent(e);
        // Events are handled only while the fragment is both visible and resumed.
        if (hidden) {
            return;
        }
        if (paused) {
            return;
        }
        switch (e.getCode()) {
            case 256:  //激励
                // Stores the page's payload as the pending reward, with the follow-up dialog on by
                // default.
                pendingRewardJson = (String) e.getData();
                showRewardDialog = true;
                try {
                    JSONObject detailJson = new JSONObject(pendingRewardJson);
                    String actionType = detailJson.getString("actionType");
                    if (TextUtils.equals(actionType, "117")) { // 无需询问
                        showRewardDialog = false;
                    }
                } catch (Exception e1) {
                    // 忽略JSON转换异常
                }

                // The ad is shown right away; notifyPendingReward on a later onResume finishes the
                // reward flow.
                showReward();
                break;
            case 258: {
                try {
                    // Expects pageView and isOpen; a missing key or wrong type falls into the
                    // outer catch and the event is dropped.
                    JSONObject detailJson = new JSONObject((String) e.getData());
                    String pageView = detailJson.getString("pageView");
                    boolean isOpen = detailJson.getBoolean("isOpen");

                    // Reminder type is "1" for the welfare page and "2" for any other page; the
                    // same value goes to deleteCalendarEvents when closing.
                    if (isOpen) {
                        // On success, PageRefreshConsumer refreshes the page and schedules the
                        // calendar events in the background.
                        ServiceApiServer.get().openReminder(new ReminderRequest(TextUtils.equals(pageView,
                                "welfare") ? "1" : "2")).compose(RxSchedulers.ioToMain())
                                .subscribe(new PageRefreshConsumer(this, pageView), throwable -> {
                                });
                    } else {
                        ServiceApiServer.get().closeReminder(new ReminderRequest(TextUtils.equals(pageView,
                                "welfare") ? "1" : "2")).compose(RxSchedulers.ioToMain())
                                .subscribe(new Consumer<NullResult>() {
                                    @Override
                                    public void accept(NullResult result) throws Throwable {
                                        agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
                                        // As with scheduling, deletion runs off the main thread
                                        // through executeBySingle.
                                        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
                                            @Override
                                            public Boolean doInBackground() throws Throwable {
                                                com.garrolin.libbase.util.CalendarUtils.deleteCalendarEvents(getActivity(), TextUtils.equals(pageView,
                                                        "welfare") ? "1" : "2");
                                                return true;
                                            }

                                            @Override
                                            public void onSuccess(Boolean a) {

                                            }
                                        });
                                    }
                                }, throwable -> {
                                });
                    }
                } catch (Exception e2) {

                }
            }
            break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list references are dropped here; the WebView is torn down through AgentWeb's
        // lifecycle below.
        if (!gdtBiddingAds.isEmpty()) {
            gdtBiddingAds.clear();
        }
        if (!gdtAds.isEmpty()) {
            gdtAds.clear();
        }
        if (!baiduBiddingAds.isEmpty()) {
            baiduBiddingAds.clear();
        }
        if (!baiduAds.isEmpty()) {
            baiduAds.clear();
        }
        if (!ksScenes.isEmpty()) {
            ksScenes.clear();
        }
        if (!ksBiddingScenes.isEmpty()) {
            ksBiddingScenes.clear();
        }
        if (!vlionBiddingAds.isEmpty()) {
            vlionBiddingAds.clear();
        }
        if (!vlionAds.isEmpty()) {
            vlionAds.clear();
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for handleEvent's visibility check.
        this.hidden = hidden;
        // Showing calls onH5PageInit and notifyEnterWelfare, and hiding sends notifyLeaveWelfare;
        // both paths expect agentWeb to be built already.
        if (!hidden) {
            // 每次显示时都进行H5刷新
            agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
            ImmersionBar.with(WebFragment.this)
                    .statusBarColor(R.color.color_trans)
                    .statusBarDarkFont(true)
                    .init();
            // 通知H5页面回到福利中心页面
            agentWeb.getJsAccessEntrace().callJs("notifyEnterWelfare()");
        } else {
            // 通知H5页面离开福利中心页面
            agentWeb.getJsAccessEntrace().callJs("notifyLeaveWelfare()");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it was left only when AppSettings reports home index 2.
        if (agentWeb != null && AppSettings.getInstance().getHomeIndex() == 2) {
            agentWeb.getJsAccessEntrace().callJs("notifyLeaveWelfare()");
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppSettings.getInstance().getHomeIndex() == 2) {
            ImmersionBar.with(WebFragment.this)
                    .statusBarColor(R.color.color_trans)
                    .statusBarDarkFont(true)
                    .init();
            // 每次回到页面时都进行H5刷新
            agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
            // Saves under "WRITE_CALENDAR" whether both calendar permissions are granted; the
            // value is false if either is missing.
            Hawk.put("WRITE_CALENDAR", new RxPermissions(this).isGranted(Manifest.permission.WRITE_CALENDAR)
                    && new RxPermissions(this).isGranted(Manifest.permission.READ_CALENDAR));
            // Delivers a reward verified since the ad was started, now that the fragment is back
            // on screen.
            notifyPendingReward();
            // 通知H5页面回到福利中心页面
            agentWeb.getJsAccessEntrace().callJs("notifyEnterWelfare()");
        }

        // Cleared last, so events are accepted only after the resume work above has run.
        paused = false;
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }
}
