/*
 * Shows a list of content channels as pages in a ViewPager, with two tab strips above it, a search
 * box and a sliding gift banner. Channels come either from a cached JSON string in AppConfig or
 * from the presenter. Both paths end in onChannelList, which builds the child pages once and on
 * later results only posts event 18. EventBus codes switch the top bar between a transparent style
 * and an opaque style, and applyTopStyle shows exactly one of the two tab strips. The fields
 * transparentTop and isNight drive the status bar colours each time this fragment returns to view.
 */
package com.garrolin.apphome.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.activity.HomeActivity;
import com.garrolin.apphome.ui.contract.LibraryContract;
import com.garrolin.apphome.ui.presenter.LibraryPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.component.magic.ScaleTransitionPagerTitleView;
import com.garrolin.libservice.server.entity.home.Channel;
import com.garrolin.libservice.server.entity.home.ChannelResult;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;

import eventbus.EventBusHelper;
import util.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 书城
 */
@Route(path = "/home/fragment/library")
public class LibraryFragment extends BasePresenterFragment<LibraryPresenter>
        implements LibraryContract.IView {
    @BindView(R.id.tab_shop)
    MagicIndicator tabShop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R.id.vp_shop)
    ViewPager vpShop;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.tvSearchOption)
    TextView tvSearchOption;
    @BindView(R.id.ivSearchOption)
    ImageView ivSearchOption;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tab_shop_white)
    MagicIndicator tabShopWhite;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_gift)
    ImageView ivGift;

    /**
     * Starts true to match the transparent status bar set in initBase. onResume and
     * onHiddenChanged read it to choose the status bar colour.
     */
    private boolean transparentTop = true;// 顶部background是否透明
    private FragmentPagerTabAdapter<Fragment> pagerAdapter;
    /**
     * Index of the selected page. It starts at 0, tab clicks and page swipes update it, and it is
     * sent as the data of events 17, 18 and 52.
     */
    private int currentIndex;
    private String pageName;
    /**
     * Copy of the channels last loaded. refreshChannels uses it to look up the channel name at
     * currentIndex.
     */
    private List<Channel> channelList = new ArrayList<>();
    private CommonNavigator whiteNavigator, accentNavigator;
    private CommonNavigatorAdapter whiteAdapter, accentAdapter;

    /**
     * Integer arithmetic truncates before the value is widened to float. If 64dp is 192px, 192 * 4
     * = 768 and 768 / 5 gives 153, not 153.6.
     */
    private float slideOffset = SizeUtils.dp2px(64) * 4 / 5;
    private ObjectAnimator hideGiftAnimator;
    private ObjectAnimator showGiftAnimator;
    /**
     * Starts at 69, so the first event 69 does nothing and the first event 70 is the first to move
     * the banner.
     */
    private int scrollState = 69;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_library;
    }

    @Override
    protected boolean isImmersive() {
        return true;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_trans)
                .statusBarDarkFont(false)
                .init();
        // The adapter uses the child fragment manager, so the channel pages belong to this
        // fragment. It must exist before onChannelList or onChannelsFailed reads getCount.
        pagerAdapter = new FragmentPagerTabAdapter<>(getChildFragmentManager());
    }

    /**
     * Prefers the cached channel JSON and falls back to the presenter in three cases: the string
     * is empty, it parses to no channels, or parsing throws.
     */
    @Override
    protected void initData() {
        super.initData();
        String preloadJson = AppConfig.getInstance().getPreloadChannel();
        if (TextUtils.isEmpty(preloadJson)) {
            getPresenter().loadChannels();
        } else {
            try {
                ChannelResult result = GsonHelper.fromJson(preloadJson, ChannelResult.class);
                if (result == null || result.getChannelList() == null || result.getChannelList().isEmpty()) {
                    getPresenter().loadChannels();
                } else {
                    // The cached page name and channels take the same path as a network result, so
                    // the tabs are built the same way.
                    onChannelList(result.getPage(), result.getChannelList());
                }
            } catch (Exception ignored) {
                getPresenter().loadChannels();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mFreshView.setOnRefreshListener(this::refreshChannels);
        stateView.setOnStateListener(this::retryLoad);
        // The two animators mirror each other between translationX 1 and slideOffset. Each runs
        // once for 200ms, and handleEvent picks one of them.
        hideGiftAnimator = ObjectAnimator.ofFloat(rlGift, "translationX", slideOffset, 1);
        showGiftAnimator = ObjectAnimator.ofFloat(rlGift, "translationX", 1, slideOffset);
        hideGiftAnimator.setRepeatCount(0);
        showGiftAnimator.setRepeatCount(0);
        showGiftAnimator.setDuration(200);
        hideGiftAnimator.setDuration(200);
        whiteAdapter = createWhiteAdapter();
        accentAdapter = createAccentAdapter();
        // Sets the same night or day colours that applyTopStyle later sets again. This matters
        // because applyTopStyle returns early until the tabs exist.
        tvSearchOption.setTextColor(ContextCompat.getColorStateList(getActivity(), isNight ? R.color.text_search_selector_night : R.color.text_search_selector));
        ivSearchOption.setAlpha(1f);
        if (isNight) {
            ivSearchOption.setAlpha(0.67f);
        }
        // INVISIBLE hides the search box but keeps its space, so the tab strips keep their
        // position.
        if (AppSettings.getInstance().isModeYoung()) {
            llSearch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Codes 4 and 5 switch the top bar to the transparent or opaque style. Code 51 carries an int
     * login flag, and 69 and 70 slide the gift banner.
     */
    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            case 72:
                // 切换主题
                isNight = !isNight;
                resetIndicators();
                break;
            case 4:
                applyTopStyle(true, true);
                break;
            case 5:
                applyTopStyle(false, true);
                break;
            case 51:
                try {
                    // Casting non-int or null data throws here, and the empty catch swallows it,
                    // so such an event is dropped. Only a value of 1 forwards event 52 with the
                    // current page index.
                    int isLogined = (int) event.getData();
                    if (isLogined == 1) {
                        EventBusHelper.post(new Event(52, currentIndex));
                    }
                } catch (Exception ignored) {

                }
                break;
            case 69:
                // scrollState works as a latch: repeated events with the same code start no new
                // animation. Only a change between 69 and 70 starts one.
                if (scrollState != 69) {
                    scrollState = 69;
                    animateGiftBanner(false);
                }
                break;
            case 70:
                if (scrollState != 70) {
                    scrollState = 70;
                    animateGiftBanner(true);
                }
                break;
        }
    }

    /**
     * Pages are built only while the adapter is empty. After that, for example on a
     * pull-to-refresh, the new list is ignored and event 18 tells the existing pages which index
     * is current.
     */
    @Override
    public void onChannelList(String page, ArrayList<Channel> list) {
        stateView.hide();
        mFreshView.finishRefresh();
        if (pagerAdapter.getCount() == 0) {
            loadChannels(list, page);
            setupTabs(page);
        } else {
            EventBus.getDefault().post(new Event<>(18, currentIndex));
        }
    }

    @Override
    public void onFresh(boolean isAdd, boolean isEmpty) {

    }

    @Override
    public void onChannelsFailed(Throwable e) {
        // The full error view is shown only when no pages exist. Otherwise the current pages stay
        // and receive event 18, as on a successful refresh.
        if (pagerAdapter.getCount() == 0) {
            stateView.showError(e);
        } else {
            EventBus.getDefault().post(new Event<>(18, currentIndex));
        }
        mFreshView.finishRefresh();
    }

    /**
     * Creates a child page through the ARouter path. It passes the channel id, its position, its
     * name and the page name as arguments, and casts the result to Fragment.
     */
    private Fragment createChildFragment(int channel, int index, String channelName, String page) {
        return (Fragment) ARouter.getInstance()
                .build("/home/fragment/libraryChild")
                .withInt("channel", channel)
                .withInt("index", index)
                .withString("channelName", channelName)
                .withString("page", page)
                .navigation();
    }

    /**
     * 显示/隐藏 【新人礼包】
     * @param show true--显示 ; false--隐藏
     */
    private void animateGiftBanner (boolean show){
        // Event 70 runs showGiftAnimator, moving rlGift from translationX 1 to slideOffset. Event
        // 69 runs hideGiftAnimator, moving it back.
        if (show) {
            showGiftAnimator.start();
        } else {
            hideGiftAnimator.start();
        }
    }

    // 加载分类
    private void loadChannels(List<Channel> list, String toZone) {
        // A null or empty list leaves the adapter, pageName and channelList unchanged.
        if (list != null && list.size() > 0) {
            // Clearing both the adapter and channelList before refilling keeps them the same
            // length and in the same order, so index i refers to the same channel in each.
            pagerAdapter.clear();
            pageName = toZone;
            channelList.clear();
            channelList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = createChildFragment(list.get(i).getChannelId(), i, list.get(i).getChannelName(), toZone);
                pagerAdapter.addFragment(fragment, list.get(i).getChannelName());
            }
        }
    }

    // 绑定分类和Fragment
    private void setupTabs(String page) {
        // The offscreen limit equals the page count, so every channel page stays alive after it is
        // first created. With 5 channels, 4 pages sit beside the visible one.
        vpShop.setOffscreenPageLimit(pagerAdapter.getCount());
        vpShop.setAdapter(pagerAdapter);

        // Both navigators use the same two adapters built in initViews. Their tab counts come from
        // pagerAdapter when the navigator reads them, which is why the adapters can exist before
        // any tabs do.
        whiteNavigator = new CommonNavigator(getActivity());
        whiteNavigator.setScrollPivotX(0.77f);
        whiteNavigator.setBackgroundColor(getResources().getColor(R.color.color_trans));
        whiteNavigator.setAdapter(whiteAdapter);

        accentNavigator = new CommonNavigator(getActivity());
        accentNavigator.setScrollPivotX(0.77f);
        accentNavigator.setBackgroundColor(getResources().getColor(R.color.color_trans));
        accentNavigator.setAdapter(accentAdapter);

        // tabShop gets the white-titled strip and tabShopWhite gets the accent strip. Both are
        // bound to vpShop, so either strip follows swipes while applyTopStyle shows only one.
        tabShop.setNavigator(whiteNavigator);
        tabShopWhite.setNavigator(accentNavigator);
        ViewPagerHelper.bind(tabShop, vpShop);
        ViewPagerHelper.bind(tabShopWhite, vpShop);
        // Restores currentIndex and records the first channel view, since onPageSelected does not
        // fire for this initial selection.
        vpShop.setCurrentItem(currentIndex);
        StatisticsHelper.trackEvent(page, pagerAdapter.getPageTitle(currentIndex).toString());
        // Fires only when the selected position changes. It stores the index, posts event 17 and
        // records the channel title for statistics.
        vpShop.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                EventBus.getDefault().post(new Event<>(17, currentIndex));
                StatisticsHelper.trackEvent(page, pagerAdapter.getPageTitle(currentIndex).toString());
            }

        });
    }

    /**
     * Pull-to-refresh reloads through the presenter. The result arrives in onChannelList or
     * onChannelsFailed, which stop the refresh animation.
     */
    private void refreshChannels(RefreshLayout refreshLayout) {
        getPresenter().loadChannels();
        // The statistics call is made only when currentIndex is inside channelList and a page name
        // was stored, so no out-of-range lookup happens before the first load.
        if (pagerAdapter != null && currentIndex < channelList.size() && !TextUtils.isEmpty(pageName)) {
            StatisticsHelper.trackEvent(pageName, channelList.get(currentIndex).getChannelName());
        }
    }


    // 切换主题
    private void resetIndicators() {
        // A null view means the bound views are not available, so theme changes are skipped.
        if (tvSearchOption == null) {
            return;
        }
        // A theme change always moves the top bar to the opaque style and updates the status bar.
        applyTopStyle(false, true);
        // 分类尚未加载时导航栏还不存在
        if (whiteNavigator == null || accentNavigator == null) {
            return;
        }
        // Title colours are read when a navigator builds its views, so new adapters are needed to
        // pick up the new isNight value. The create methods also replace the stored adapter
        // fields.
        whiteNavigator.setAdapter(createWhiteAdapter());
        accentNavigator.setAdapter(createAccentAdapter());
    }

    // 设置顶部样式
    private void applyTopStyle(boolean transparent, boolean changeStatusBar) {
        // Clears any night colour filter left by the opaque style before either style is applied.
        ivSearchOption.clearColorFilter();
        transparentTop = transparent;
        // transparentTop is saved before this return, so onResume and onHiddenChanged use the
        // requested style even before the tabs exist.
        if (whiteNavigator == null) {
            return;
        }
        tvSearchOption.setTextColor(ContextCompat.getColorStateList(getActivity(), isNight ? R.color.text_search_selector_night : R.color.text_search_selector));
        ivSearchOption.setAlpha(1f);
        // Transparent style: clear background, white-titled strip, light status bar font. At night
        // the search icon drops to 0.67 alpha.
        if (transparent) {
            llTop.setBackgroundColor(getResources().getColor(R.color.color_trans));
            llSearch.setBackgroundResource(R.drawable.home_bg_shop_search);
            tvSearchOption.setSelected(false);
            ivSearchOption.setSelected(false);
            tabShop.setVisibility(View.VISIBLE);
            tabShopWhite.setVisibility(View.GONE);
            if (changeStatusBar) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.color_trans)
                        .statusBarDarkFont(false)
                        .init();
            }
            if (isNight) {
                ivSearchOption.setAlpha(0.67f);
            }
        } else {
            // Opaque style: solid day or night background, accent strip and selected search views.
            // The status bar font is dark only in day mode.
            llTop.setBackgroundColor(getResources().getColor(isNight ? R.color.color_white_night : R.color.color_white));
            llSearch.setBackgroundResource(isNight ? R.drawable.home_bg_shop_search : R.drawable.home_shop_search_dark);
            tvSearchOption.setSelected(true);
            ivSearchOption.setSelected(true);
            if (isNight) {
                ivSearchOption.setColorFilter(ContextCompat.getColor(getActivity(), R.color.text_999));
            }
            tabShop.setVisibility(View.GONE);
            tabShopWhite.setVisibility(View.VISIBLE);
            if (changeStatusBar) {
                ImmersionBar.with(this)
                        .statusBarColor(isNight ? R.color.color_white_night : R.color.white)
                        .statusBarDarkFont(!isNight)
                        .init();
            }
        }
    }

    @OnClick({R.id.ll_search, R.id.iv_close, R.id.iv_gift})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search) {
            ARouter.getInstance().build("/home/search").withString("from", "书城").navigation();
        } else if (view.getId() == R.id.iv_close) {
            // Hides the banner right away and records the closing in UserSession.
            rlGift.setVisibility(View.GONE);
            UserSession.getInstance().closeGift();
        } else if (view.getId() == R.id.iv_gift) {
            ARouter.getInstance().build("/service/web").withString("url", "/activity_2022/new_user_gift").navigation();
        }
    }

    /**
     * Event 146 is posted when the fragment is hidden and 147 when it is shown. On showing, the
     * status bar is rebuilt from transparentTop and isNight, because other screens may have
     * changed it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBusHelper.post(new Event<>(146));
        } else {
            // transparentTop gives a clear bar. Otherwise night gives the night colour and day
            // gives white. The font is dark only in day mode with the opaque style.
            ImmersionBar.with(this)
                    .statusBarColor(transparentTop ? R.color.color_trans : isNight ? R.color.color_white_night : R.color.white)
                    .statusBarDarkFont(!isNight && !transparentTop)
                    .init();
            EventBusHelper.post(new Event<>(147));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainLibrary");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The cast assumes the host is HomeActivity. The status bar is reset only when tab 1
            // is current, so this fragment does not repaint it while another tab is shown.
            int currentTab = ((HomeActivity) getActivity()).getCurrentTab();
            if (currentTab == 1) {
                ImmersionBar.with(this)
                        .statusBarColor(transparentTop ? R.color.color_trans : isNight ? R.color.color_white_night : R.color.white)
                        .statusBarDarkFont(!isNight && !transparentTop)
                        .init();
            }
        }
        // The page name matches the onPageEnd call in onPause, so each resume-pause pair marks one
        // page visit.
        MobclickAgent.onPageStart("MainLibrary");
    }


    /**
     * The normal and selected title colours are the same here, so only the scale transition, down
     * to 0.77, shows which tab is selected.
     */
    private CommonNavigatorAdapter createWhiteAdapter() {
        whiteAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the tabs each time it is asked, so null tabs give a count of 0 rather than
                // an exception.
                return pagerAdapter.getTabs() == null ? 0 : pagerAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setText(pagerAdapter.getTabs().get(index).getTabTitle());
                commonPagerTitleView.setTextSize(22);
                commonPagerTitleView.setMinScale(0.77f);
                // The first tab gets 16dp of left padding and the others 12dp, which gives the row
                // a wider leading margin.
                if (index == 0) {
                    commonPagerTitleView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(12), 0);
                } else {
                    commonPagerTitleView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
                }
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_white_night : R.color.text_white));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_white_night : R.color.text_white));
                commonPagerTitleView.setOnClickListener(v -> onTabClick(index, v));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // An exact-width 22dp line, 2dp high with 2dp rounding. The start edge accelerates
                // and the end edge decelerates, so the line stretches as it moves between tabs.
                // Its colour depends on isNight.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 2.0));
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 22.0));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 2.0));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor(isNight ? "#99ffffff" : "#ffffff"));
                return linePagerIndicator;
            }

            // Only moves the ViewPager. Event 17 and statistics follow from onPageSelected when
            // the position actually changes.
            private void onTabClick(int index, View view) {
                currentIndex = index;
                vpShop.setCurrentItem(currentIndex);
            }
        };
        return whiteAdapter;
    }

    /**
     * Has the same layout as the white adapter but distinct normal and selected colours and its
     * own indicator colour, for use on the opaque background.
     */
    private CommonNavigatorAdapter createAccentAdapter() {
        accentAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return pagerAdapter.getTabs() == null ? 0 : pagerAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setText(pagerAdapter.getTabs().get(index).getTabTitle());
                commonPagerTitleView.setTextSize(22);
                commonPagerTitleView.setMinScale(0.77f);
                if (index == 0) {
                    commonPagerTitleView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(12), 0);
                } else {
                    commonPagerTitleView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
                }
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_title_night : R.color.text_title));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_style_night : R.color.text_style));
                commonPagerTitleView.setOnClickListener(v -> onTabClick(index, v));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 2.0));
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 22.0));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 2.0));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor(isNight ? "#DD5A6E" : "#F0393E"));
                return linePagerIndicator;
            }

            private void onTabClick(int index, View view) {
                currentIndex = index;
                vpShop.setCurrentItem(currentIndex);
            }
        };
        return accentAdapter;
    }

    /**
     * Called from the StateView error screen. It repeats the presenter load, whose result goes
     * back through onChannelList or onChannelsFailed.
     */
    private void retryLoad() {
        getPresenter().loadChannels();
    }
}
