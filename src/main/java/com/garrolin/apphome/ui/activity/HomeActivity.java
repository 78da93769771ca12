/*
 * Hosts the home screen: four bottom tabs switched through a FragmentSwitcher, starting on index
 * 1, plus a sign badge, an unread-message dot and an ad dialog. When data is initialized, it
 * routes the pop and jump extras, asks the presenter for global data, third-party info, the pop,
 * enum lists, schedules and strategy, and opens a chapter named by bookId and chapterId from the
 * extras or from install data. Presenter results return through the HomeContract.IView callbacks,
 * and event-bus codes switch tabs or update the badges. selectTab keeps currentTab, the saved home
 * index and the tab selection state in step.
 */
package com.garrolin.apphome.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.tabs.FragmentSwitcher;
import app.dialog.DialogShower;
import app.state.ActivityStack;
import app.state.AppSettings;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fm.openinstall.model.AppData;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.contract.HomeContract;
import com.garrolin.apphome.ui.presenter.HomePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.dialog.AdDialog;
import com.garrolin.libservice.component.wife.LuckyFloating;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.LoginActive;
import com.garrolin.libservice.server.entity.common.PopAd;
import com.garrolin.libservice.server.entity.common.PopJump;
import com.garrolin.libservice.server.entity.common.Schedule;
import com.garrolin.libservice.server.entity.common.SpreadParam;
import com.garrolin.libservice.server.entity.read.BiliLink;

import route.ChannelManager;

import timeutil.DateFormatter;

import com.fm.openinstall.listener.AppInstallAdapter;

import eventbus.EventBusHelper;

import statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 * @Describe 首页页
 */
@Route(path = "/home/home")
public class HomeActivity extends BasePresenterActivity<HomePresenter> implements HomeContract.IView {
    /**
     * Filled from the pop extra; when non-null and canJump is true, initData routes to its target,
     * passing pageFrom and titleFrom as the source.
     */
    @Autowired(name = "pop")
    @JvmField
    PopAd popAd;
    /**
     * Filled from the jump extra; its presence alone triggers activateLogin, and it is routed only
     * when canJump is true, with 通知 as both source and title.
     */
    @Autowired(name = "jump")
    @JvmField
    PopJump popJump;
    @Autowired(name = "page_from")
    @JvmField
    String pageFrom;   // 页面来源
    @Autowired(name = "title_from")
    @JvmField
    String titleFrom;  // 页面来源标题
    /**
     * When bookId and chapterId are both non-empty at initData, the install-data lookup is skipped
     * and the chapter opens directly; the install callback may overwrite both.
     */
    @Autowired(name = "bookId")
    @JvmField
    String bookId;  // 跳转书籍 id
    @Autowired(name = "chapterId")
    @JvmField
    String chapterId;  // 跳转章节 id

    @BindView(R.id.ll_tab)
    LinearLayout llTab;      // 底部 tab
    /**
     * Order matches the tab paths in initTabs, so a list index equals a tab index from 0 to 3;
     * selectTab and the switcher's current index rely on this.
     */
    @BindViews({R.id.iv_shelf, R.id.iv_library, R.id.iv_sort, R.id.iv_mine})
    List<ImageView> mTabViews;
    /**
     * Same order as mTabViews, so one index selects the icon and the label together.
     */
    @BindViews({R.id.tv_shelf, R.id.tv_library, R.id.tv_sort, R.id.tv_mine})
    List<TextView> mTabText;
    @BindView(5496)
    View viewLine;
    @BindView(R.id.iv_dot)
    ImageView ivDot;   // 未读消息红点
    @BindView(R.id.iv_library)
    ImageView ivLibrary;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_shelf)
    ImageView ivShelf;
    @BindView(R.id.view_floating)
    LuckyFloating viewFloating;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    private FragmentSwitcher tabAdapter;
    /**
     * Starts at 1, matching the tab initTabs marks selected; every selectTab call sets it,
     * including a repeat tap.
     */
    private int currentTab = 1;    // 当前显示 tab

    /**
     * Epoch millis of the last back press that showed the exit toast; 0 until the first press, so
     * the first press always shows the toast.
     */
    private long lastBackTime;

    /**
     * Path order here fixes the tab indices used by onClick and handleEvent: 0 shelf, 1 library, 2
     * sort, 3 mine. Index 1 is marked selected and saved as the home index directly rather than
     * through selectTab, so no animation or switchTo runs here.
     */
    private void initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(ChannelManager.getShelfPath());
        tabs.add(ChannelManager.getLibraryPath());
        tabs.add(ChannelManager.getSortPath());
        tabs.add(ChannelManager.getMinePath());
        tabAdapter = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_home, tabs);
        mTabText.get(1).setSelected(true);
        mTabViews.get(1).setSelected(true);
        AppSettings.getInstance().setHomeIndex(1);
    }

    /**
     * 底部 tab 按压动画
     */
    private void animateTabIcon(ImageView imageView) {
        // Both axes spring from 0.65 back to full scale 1; stiffness 200 with damping ratio 0.5 is
        // underdamped, so the icon overshoots slightly before settling.
        SpringAnimation xAnim = new SpringAnimation(imageView, DynamicAnimation.SCALE_X, 1f);
        SpringAnimation yAnim = new SpringAnimation(imageView, DynamicAnimation.SCALE_Y, 1f);
        xAnim.getSpring().setStiffness(200f);
        xAnim.getSpring().setDampingRatio(0.5f);
        xAnim.setStartValue(0.65f);
        yAnim.getSpring().setStiffness(200f);
        yAnim.getSpring().setDampingRatio(0.5f);
        yAnim.setStartValue(0.65f);
        xAnim.start();
        yAnim.start();
    }

    private void selectTab(int index) {
        currentTab = index;
        // currentTab is set and the icon animates before the repeat check, so a repeat tap still
        // updates both.
        int preSelect = tabAdapter.getCurrentIndex();
        animateTabIcon(mTabViews.get(index));
        // Tapping the active tab only re-shows it through switchTo and posts event 51 with the
        // index. The selection state and the saved home index stay as they are.
        if (index == preSelect) {
            tabAdapter.switchTo(index);
            EventBusHelper.post(new Event<>(51, index));
            return;
        }
        // The old tab is deselected by the switcher's index read before switchTo runs, the same
        // value held in preSelect.
        mTabText.get(tabAdapter.getCurrentIndex()).setSelected(false);
        mTabViews.get(tabAdapter.getCurrentIndex()).setSelected(false);
        mTabText.get(index).setSelected(true);
        mTabViews.get(index).setSelected(true);
        tabAdapter.switchTo(index);
        // The home index is saved only when the tab actually changes.
        AppSettings.getInstance().setHomeIndex(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_home;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Dark status bar text on white, with the status bar hidden.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    /** A message from a chapter load shows as a toast. */
    private final ChapterManager.OnChaptersListener toastLoadMessage = new ChapterManager.OnChaptersListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(String message) {
                // A null or empty message is ignored, so a load that ends without one shows
                // nothing; onStart above shows nothing either.
                if (!TextUtils.isEmpty(message))
                    ToastUtils.showShort(message);
            }
        };

    /** Opens the chapter that bookId and chapterId name. */
    private void openSpreadChapter() {
        // Reads the bookId and chapterId fields at call time, so the install callback can set them
        // before calling this.
        ChapterManager.getInstance().openChapterAt(bookId, chapterId, 0, toastLoadMessage);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        initTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        // Pop routing runs before any presenter load; a null popAd is skipped.
        if (popAd != null && popAd.canJump()) {
            JumpRouter.getInstance().navigate(popAd.getConnType(), popAd.getJumpParam(), popAd.getConnUrl(), pageFrom, titleFrom);
        }
        if (popJump != null) {
            // Runs for any jump extra, whether or not it can jump.
            getPresenter().activateLogin();
            if (popJump.canJump()) {
                JumpRouter.getInstance().navigate(popJump.getConnType(), popJump.getJumpParam(), popJump.getConnUrl(), "通知", "通知");
            }
        }
        // The dot shows only for a stored message count above zero; event 36 updates it later.
        ivDot.setVisibility(AppSettings.getInstance().getMsgNum() > 0 ? View.VISIBLE : View.GONE);
        // Paired with setBackground in onDestroy.
        ActivityStack.getInstance().setForeground();
        getPresenter().loadGlobal();
        getPresenter().loadThirdInfo();
        getPresenter().loadPop();
        StatisticsHelper.init();
        // Extras take priority: the install-data lookup runs only when either id is null or empty.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            openSpreadChapter();
        } else {
            com.fm.openinstall.OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    // Install data that parses to a SpreadParam updates bookId and chapterId, then
                    // opens that chapter when both are set, or else falls back to loadBiliLink.
                    // Empty data or a parse exception falls back to loadBiliLink. A null parse
                    // result does neither.
                    String param = appData.getData();
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            SpreadParam spreadParam = GsonHelper.fromJson(param, SpreadParam.class);
                            if (spreadParam != null) {
                                bookId = spreadParam.getBookId();
                                chapterId = spreadParam.getChapterId();
                                if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                                    openSpreadChapter();
                                } else {
                                    getPresenter().loadBiliLink();
                                }
                            }
                        } catch (Exception e) {
                            getPresenter().loadBiliLink();
                        }
                    } else {
                        getPresenter().loadBiliLink();
                    }
                }
            });
        }
        // These three loads are requested whichever branch ran above.
        getPresenter().loadEnumList();
        getPresenter().loadSchedule();
        getPresenter().loadStrategy();
    }

    /**
     * Each tab click selects its index and logs a home-page event with that tab's label.
     */
    @OnClick({R.id.ll_shelf, R.id.ll_library, R.id.ll_sort, R.id.ll_mine, 5733})
    void onClick(View view) {
        if (view.getId() == R.id.ll_shelf) {
            selectTab(0);
            StatisticsHelper.trackEvent("主页", "书架");
        } else if (view.getId() == R.id.ll_library) {
            selectTab(1);
            StatisticsHelper.trackEvent("主页", "书城");
        } else if (view.getId() == R.id.ll_sort) {
            selectTab(2);
            StatisticsHelper.trackEvent("主页", "分类");
        } else if (view.getId() == R.id.ll_mine) {
            selectTab(3);
            StatisticsHelper.trackEvent("主页", "我的");
        }
    }

    /**
     * Index last passed to selectTab, or 1 before any call.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, undoing the setForeground from initData.
        ActivityStack.getInstance().setBackground();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish the activity: presses at t=0 and t=1500 exit,
        // while t=0 and t=2500 show the toast again and reset the timer; exactly 2000 ms also
        // exits because the test is strictly greater. Back is always consumed, so the base handler
        // never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void handleEvent(Event event) {
        // Codes 19, 6 and 65 select tabs 0, 1 and 3 through selectTab; codes not listed are
        // ignored.
        switch (event.getCode()) {
            case 19:
                selectTab(0);
                break;
            case 259:
                // Stores false under a key built from today's date in yyyy-MM-dd form, a dash and
                // the user id, the key onResume reads, so the sign badge stays hidden for that
                // user for the rest of that date.
                Hawk.put(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd") + "-" + UserManager
                        .getInstance().getCmUserId(), false);
                tvSign.setVisibility(View.GONE);
                break;
            case 6:
                selectTab(1);
                break;
            case 36:
                // The cast expects an Integer payload; other data throws ClassCastException, and
                // null throws NullPointerException on unboxing.
                int msgNum = (int) event.getData();
                ivDot.setVisibility(msgNum > 0 ? View.VISIBLE : View.GONE);
                break;
            case 65:
                selectTab(3);
                break;
        }
    }

    @Override
    public void onPopup(PopAd popAd) {
        // Nothing shows until the image has loaded; a failed load only calls the base handler, so
        // no dialog and no exposure follow.
        ImageLoader.with(HomeActivity.this)
                .asBitmap()
                .load(popAd.getImgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Exposure is reported as soon as the image is ready, whether or not a
                        // dialog then shows.
                        getPresenter().exposePop(popAd);
                        // When canPop is true, the dialog shows every time with no frequency
                        // check; otherwise the last show time stored under actionPop limits it by
                        // promptFrequency.
                        if (popAd.canPop()) {
                            DialogShower.showCenterDialog(HomeActivity.this, new AdDialog(HomeActivity.this, popAd, new BaseCenterDialog.OnCommonListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    // Confirming reports the click; cancelling does nothing.
                                    getPresenter().clickPop(popAd);
                                }
                            }));
                        } else {
                            // Defaults to 0 when nothing has been stored yet.
                            long actionTime = Hawk.get("actionPop", 0L);
                            if (!DateFormatter.isWithinFrequency(System.currentTimeMillis(), actionTime, popAd.getPromptFrequency())) {
                                DialogShower.showCenterDialog(HomeActivity.this, new AdDialog(HomeActivity.this, popAd, new BaseCenterDialog.OnCommonListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        getPresenter().clickPop(popAd);
                                    }
                                }));
                                // Only this frequency-limited path records the show time, so a
                                // dialog shown through canPop does not move the actionPop timer.
                                Hawk.put("actionPop", System.currentTimeMillis());
                            }
                        }
                    }
                });

    }

    @Override
    public void showWife() {
    }

    @Override
    public void onLoginActive(LoginActive active) {
        // Registration is reported only on a first login, while the push alias binding and badge
        // reset to 0 happen on every call.
        if (active.isFirst()) {
            com.fm.openinstall.OpenInstall.reportRegister();
        }
        PushManager.getInstance().bindAlias(this, UserManager.getInstance().getCmUserId());
        PushManager.getInstance().setBadgeNum(this, 0);
    }

    @Override
    public void onBiliSucc(BiliLink appBook) {
        // Passes the book id converted to a string and an empty third argument, with load messages
        // shown as toasts.
        ChapterManager.getInstance().openChapterListByShelf(false, String.valueOf(appBook.getBookId()), "", true,
                false, toastLoadMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The tab bar and root are reset to white on every resume.
        llTab.setBackgroundColor(getResources().getColor(R.color.color_white));
        rlRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
        // The sign badge defaults to visible when today's key for this user is unset; event 259
        // writes false under that key. onTaskDot can override the visibility until the next resume
        // recomputes it.
        boolean needShow = Hawk.get(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                + "-" + UserManager.getInstance().getCmUserId(), true);
        tvSign.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onTaskDot(boolean showDot) {
        // Sets the sign badge without touching the daily key, so the next onResume recomputes it
        // from that key.
        tvSign.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSchedule(ArrayList<Schedule> splashes, ArrayList<Schedule> header, ArrayList<Schedule> gbAdList,
                           ArrayList<Schedule> insetList, ArrayList<Schedule> videoAd, ArrayList<Schedule> mineAds) {
        // The splash, welfare (the welfare page's videos) and mine schedules are persisted. The other lists are not
        // stored here.
        Hawk.put("schedule_splash", splashes);
        // Each put replaces the previous value under its key, so only the latest schedule lists
        // are kept.
        Hawk.put("schedule_reward", videoAd);
        Hawk.put("schedule_mines", mineAds);
    }
}
