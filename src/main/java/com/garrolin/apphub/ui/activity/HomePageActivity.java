/*
 * Shows a user's profile page: a collapsing header, a pull-to-refresh layout and a pager whose
 * tabs are built from the first loaded profile. The route supplies a user id and an author flag.
 * initData asks the presenter for the page, and the presenter's callbacks for page, follow and
 * report results update the header views, the top bar and the tabs. Later loads, from
 * pull-to-refresh or event code 20, keep the existing tabs and post an event instead. Follow and
 * unfollow requests share one pending flag so only one runs at a time. App bar scroll offsets swap
 * the transparent and solid top bars and show a pinned tab strip.
 */
package com.garrolin.apphub.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.apphub.component.HomePageView;
import com.garrolin.apphub.component.header.HomePageHeader;
import com.garrolin.apphub.ui.contract.HomePageContract;
import com.garrolin.apphub.ui.dialog.HomePageOptionDialog;
import com.garrolin.apphub.ui.presenter.HomePagePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.component.common.CommonBottomDialog;
import com.garrolin.libservice.component.preview.ImagePreview;
import com.garrolin.libservice.component.preview.PreviewActivity;
import com.garrolin.libservice.component.preview.PreviewFragment;
import com.garrolin.libservice.helper.manager.UserPermissionChecker;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;
import com.garrolin.libservice.ui.dialog.ReportDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.state.AppConfig;
import eventbus.EventBusHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import statistics.StatisticsHelper;
import util.DensityUtil;

@Route(path = "/community/user/page")
public class HomePageActivity extends BasePresenterActivity<HomePagePresenter> implements HomePageContract.IView {
    @Autowired(name = "user_id")
    @JvmField
    String userId;
    @Autowired(name = "isAuthor")
    @JvmField
    boolean isAuthor;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_option)
    ImageView ivOption;
    @BindView(R2.id.rl_bar_trans)
    RelativeLayout rlBarTrans;
    @BindView(R2.id.iv_back_dark)
    ImageView ivBackDark;
    @BindView(R2.id.viewBar)
    HomePageHeader viewBar;
    @BindView(R2.id.rl_bar_info)
    LinearLayout rlBarInfo;
    @BindView(R2.id.rl_tab)
    RelativeLayout llTab;
    @BindView(R2.id.rl_tab_bar)
    RelativeLayout rlTabBar;
    @BindView(R2.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R2.id.viewHomePage)
    HomePageView viewHomePage;
    @BindView(R2.id.tab)
    MagicIndicator tab;
    @BindView(R2.id.tab_bar)
    MagicIndicator tabBar;
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R2.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    /**
     * Created in initBase and empty until the first onUserPage fills it; onUserPage uses its count
     * of zero to tell a first load from a reload.
     */
    private FragmentPagerTabAdapter<Fragment> tabAdapter;
    /**
     * Index of the selected page, kept in step by title taps and the pager's page listener; on a
     * reload it chooses which event onUserPage posts.
     */
    private int currentTab;
    /**
     * Pixel thresholds set in initViews and compared with app bar offsets in updateBarsOnOffset.
     */
    private int transBarThreshold;
    private int tabBarThreshold;
    /**
     * Refreshed on every offset callback before it is used.
     */
    private int totalScrollRange;
    /**
     * True from sending a follow or unfollow request until one of the four follow callbacks clears
     * it; toggleFollow ignores taps meanwhile.
     */
    private boolean followPending;
    /**
     * Null until the first successful load, so follow taps do nothing before then.
     */
    private UserPage userPage;
    private ImagePreview imagePreview;
    /**
     * Reused list that holds only the most recently opened preview item.
     */
    private List<ImagePreview> imagePreviews = new ArrayList<>();

    /**
     * Picks the action from the loaded follow state. Unfollowing needs confirmation in a bottom
     * dialog, and only its confirm button sends the request, so a cancelled dialog leaves the
     * pending flag false. Following is sent at once, unless the user is banned; then a toast is
     * shown and nothing is sent.
     */
    private void toggleFollow() {
        if (followPending) return;
        if (userPage == null) return;
        if (userPage.isFollow()) {
            DialogShower.showBottomDialogDefault(this, new CommonBottomDialog(this, "确定不再关注了吗", "不再关注", "取消", new BaseBottomDialog.OnCommonListener() {
                @Override
                public void onConfirm() {
                    followPending = true;
                    getPresenter().removeFollow(String.valueOf(userPage.getCmUserId()));
                }

                @Override
                public void onCancel() {
                }
            }));
        } else {
            if (userPage.isBan()) {
                ToastUtils.showShort("用户已注销，无法关注");
                return;
            }
            followPending = true;
            getPresenter().follow(String.valueOf(userPage.getCmUserId()));
        }
    }

    /**
     * Builds the tabs from ARouter routes. Index 0 is the works list keyed by author id for
     * authors, or the shelf keyed by cm user id otherwise. A posts tab keyed by cm user id follows
     * unless the app runs in the special channel, so the adapter ends with one or two fragments.
     */
    private void setupFragments(boolean isAuthor, int cmUserId, String authorId) {
        // Clearing first makes a repeated call start from an empty list instead of appending to
        // it.
        tabAdapter.clear();
        if (isAuthor) {
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/community/user/novel").withString("authorId", authorId).navigation(), "作品");
        } else {
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/community/user/shell").withInt("userId", cmUserId).navigation(), "书架");
        }
        if (!AppConfig.getInstance().isSpecialChannel()) {
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/community/user/blog").withInt("userId", cmUserId).navigation(), "帖子");
        }
    }

    /**
     * Attaches a CommonNavigator to the given indicator. Titles and count are read from tabAdapter
     * whenever the navigator asks, so the adapter must be filled before this runs. Each indicator
     * is bound to the same ViewPager, so the header strip and the pinned strip follow the same
     * page.
     */
    private void initIndicator(MagicIndicator indicator) {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.9f);
        navigator.setBackgroundColor(ContextCompat.getColor(this, R.color.color_trans));
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 22 dp line width instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 22));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#F0393E"));


                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionPagerTitleView titleView = new BoldTransitionPagerTitleView(context);
                titleView.setText(tabAdapter.getTabs().get(index).getTabTitle());
                titleView.setTextSize(17);
                titleView.setPadding(SizeUtils.dp2px(34), 0, SizeUtils.dp2px(34), 0);
                titleView.setNormalColor(ContextCompat.getColor(HomePageActivity.this, R.color.text_title));
                titleView.setSelectedColor(ContextCompat.getColor(HomePageActivity.this, R.color.text_style));
                // Tapping a title records the index and moves the pager; the page listener then
                // stores the same value again.
                titleView.setOnClickListener(v -> {
                    currentTab = index;
                    viewPager.setCurrentItem(currentTab);
                });
                return titleView;
            }

            @Override
            public int getCount() {
                // With no tab list yet the navigator gets a count of zero and builds no titles.
                return tabAdapter.getTabs() == null ? 0 : tabAdapter.getTabs().size();
            }
        });

        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Must run after setupFragments. The offscreen limit equals the tab count, so every tab
     * fragment stays created while the user switches tabs, and both indicators read their titles
     * from the filled adapter.
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.setAdapter(tabAdapter);
        initIndicator(tab);
        initIndicator(tabBar);
        // Restores currentTab before the listener below starts tracking page changes.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
    }

    /**
     * Opens the full-screen viewer for a single image. The tapped view's on-screen rect becomes
     * the preview's bounds, which the scaling viewer uses as its start. The shared list is cleared
     * first, so only this image is shown, at index 0.
     */
    private void showImagePreview(Rect rect, String url) {
        imagePreview = new ImagePreview(url);
        imagePreview.setBounds(rect);
        imagePreviews.clear();
        imagePreviews.add(imagePreview);
        GPreviewBuilder.from(this).setData(imagePreviews).setIsScale(true).setUserFragment(PreviewFragment.class)
                .setSingleFling(true).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Number).to(PreviewActivity.class).start();
    }

    /**
     * With no user id there is nothing to load, so the spinner is stopped at once; otherwise it
     * stays until onUserPage or onUserError finishes it.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(userId)) {
            getPresenter().getUserPage(userId, isAuthor);
        } else {
            mFreshView.finishRefresh();
        }
    }

    // Swaps the transparent and the solid top bar, and shows the pinned tab bar once the header has scrolled away
    private void updateBarsOnOffset(AppBarLayout layout, int offset) {
        // verticalOffset runs from 0 when fully expanded down to minus the total scroll range.
        // With a transBarThreshold of 322, an offset of -300 gives 22 and the transparent bar
        // stays; an offset of -330 gives -8 and the solid bar with dark status bar text takes
        // over.
        if (transBarThreshold + offset < 0) {
            // The visibility checks make each switch happen once per crossing, so ImmersionBar is
            // reinitialised only on a change and not on every offset callback.
            if (rlBarTrans.getVisibility() == View.VISIBLE) {
                rlBarTrans.setVisibility(View.GONE);
                rlBarInfo.setVisibility(View.VISIBLE);
                ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true).init();
            }
        } else {
            if (rlBarTrans.getVisibility() == View.GONE) {
                rlBarTrans.setVisibility(View.VISIBLE);
                rlBarInfo.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(false).init();
            }
        }
        totalScrollRange = layout.getTotalScrollRange();
        // Offset plus range is the distance left until full collapse. With a range of 800 and an
        // offset of -600, 200 remains, which is below a tabBarThreshold of 204, so the pinned tab
        // strip appears.
        if (offset + totalScrollRange < tabBarThreshold) {
            if (rlTabBar.getVisibility() == View.GONE) {
                rlTabBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlTabBar.getVisibility() == View.VISIBLE) {
                rlTabBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_homepage;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Makes the status bar transparent with dark text until the first scroll switch.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).statusBarColor(R.color.color_trans).init();
        // onUserPage uses the adapter without a null check, so it must exist before any page
        // result arrives.
        tabAdapter = new FragmentPagerTabAdapter<>(getSupportFragmentManager());
        // Labels the visit by whether the route id equals the signed-in cm user id.
        StatisticsHelper.trackEvent("用户主页", TextUtils.equals(userId, UserManager.getInstance().getCmUserId()) ? "个人主页" : "他人主页");
    }

    @Override
    protected void initData() {
        super.initData();
        // For a non-author route the route id is compared with the signed-in cm user id right
        // away. On one's own page the options button is hidden and the publish button shown.
        // Author routes do this check in onUserPage once the cm user id is loaded.
        if (!isAuthor) {
            ivOption.setVisibility(TextUtils.equals(userId, UserManager.getInstance().getCmUserId()) ? View.GONE : View.VISIBLE);
            ivAdd.setVisibility(TextUtils.equals(userId, UserManager.getInstance().getCmUserId()) ? View.VISIBLE : View.GONE);
            viewHomePage.setSelf(TextUtils.equals(userId, UserManager.getInstance().getCmUserId()));
        }
        getPresenter().getUserPage(userId, isAuthor);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        viewHomePage.setOnHeaderClickListener((rect, s) -> showImagePreview(rect, s));
        viewHomePage.setOnFollowListener(isFollow -> onFollowClick(isFollow));
        viewBar.setOnFollowClickListener((s, isFollow) -> onBarFollowClick(s, isFollow));
        mFreshView.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> updateBarsOnOffset(appBarLayout1, verticalOffset));
    }

    @Override
    protected void initViews() {
        // Scroll offsets at which the top bar and the tab bar switch
        transBarThreshold = ScreenUtils.getScreenWidth() * 160 / 375 - SizeUtils.dp2px(22) - ImmersionBar.getStatusBarHeight(this);
        // With the same values: 132 + 72 = 204 px.
        tabBarThreshold = SizeUtils.dp2px(44) + ImmersionBar.getStatusBarHeight(this);
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Event code 20 reloads the same page; other codes are handled only by the super call.
        switch (event.getCode()) {
            case 20:
                getPresenter().getUserPage(userId, isAuthor);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the UMeng share SDK so its flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both back buttons finish the activity. The options button opens a shadowless popup whose
     * callback shows the report dialog. The add button opens the publish page only when the
     * permission checker allows it.
     */
    @OnClick({R2.id.iv_back, R2.id.iv_option, R2.id.iv_back_dark, R2.id.iv_add, R2.id.ll_bar})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back || id == R.id.iv_back_dark) {
            finish();
        } else if (id == R.id.iv_option) {
            new XPopup.Builder(this).hasShadowBg(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new HomePageOptionDialog(this, () -> showReportDialog())).show();
        } else if (id == R.id.iv_add) {
            if (UserPermissionChecker.getInstance().checkAccess(this)) {
                ARouter.getInstance().build("/community/publish").navigation();
            }
        }
    }

    @Override
    public void onFollowError(String msg) {
        followPending = false;
        viewHomePage.setFollow(false);
        viewBar.setFollow(false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onFollowSucc() {
        followPending = false;
        userPage.setFollow(true);
        viewHomePage.setFollow(true);
        viewBar.setFollow(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserHomePage");
    }

    @Override
    public void onRemoveFollow() {
        followPending = false;
        userPage.setFollow(false);
        viewHomePage.setFollow(false);
        viewBar.setFollow(false);
    }

    @Override
    public void onRemoveFollowError(String msg) {
        followPending = false;
        viewHomePage.setFollow(true);
        viewBar.setFollow(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserHomePage");
    }

    @Override
    public void onUserError(Throwable e) {
        // Only stops the spinner and shows the message; the tabs and header keep their previous
        // content.
        mFreshView.finishRefresh();
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onUserPage(UserPage userPage) {
        this.userPage = userPage;
        mFreshView.finishRefresh();
        viewHomePage.setUser(userPage);
        viewBar.setUserPage(userPage);

        if (tabAdapter.getCount() == 0) {
            setupFragments(userPage.isAuthor(), userPage.getCmUserId(), userPage.getRoleId());
            initViewPager();
        } else {
            if (currentTab == 0) {
                if (userPage.isAuthor()) {
                    EventBusHelper.post(new Event<>(32));
                } else {
                    EventBusHelper.post(new Event<>(33));
                }
            } else if (currentTab == 1) {
                EventBusHelper.post(new Event<>(34));
            } else if (currentTab == 2) {
                EventBusHelper.post(new Event<>(112));
            }
        }
        // Author routes do the self check here, with the loaded cm user id compared against the
        // signed-in one.
        if (isAuthor) {
            ivOption.setVisibility(TextUtils.equals(String.valueOf(userPage.getCmUserId()), UserManager.getInstance().getCmUserId()) ? View.GONE : View.VISIBLE);
            ivAdd.setVisibility(TextUtils.equals(String.valueOf(userPage.getCmUserId()), UserManager.getInstance().getCmUserId()) ? View.VISIBLE : View.GONE);
            viewHomePage.setSelf(TextUtils.equals(String.valueOf(userPage.getCmUserId()), UserManager.getInstance().getCmUserId()));
        }

    }

    /**
     * Both follow entry points ignore their arguments and act on the stored userPage through
     * toggleFollow.
     */
    private void onFollowClick(boolean follow) {
        toggleFollow();
    }


    private void onBarFollowClick(String userId, int bgColor) {
        toggleFollow();
    }

    @Override
    public void onReportError(Throwable e) {
        ToastUtils.showShort("举报失败，请稍后再试");
    }

    @Override
    public void onReportSucc() {
        ToastUtils.showShort("举报成功,系统将会核实处理");
    }

    /**
     * reportType is the value selected in ReportDialog; the remaining arguments are fixed.
     */
    private void reportUser(int reportType) {
        // Reports the loaded cm user id, falling back to the route id before the first load.
        getPresenter().report(userPage != null ? String.valueOf(userPage.getCmUserId()) : userId, 5, 0, reportType);
    }

    private void showReportDialog() {
        // The dialog calls reportUser with the chosen type, and the outcome comes back as a toast
        // from onReportSucc or onReportError.
        ReportDialog reportDialog = new ReportDialog(this, type -> reportUser(type));
        DialogShower.showBottomDialogDefault(this, reportDialog);
    }
}
