/*
 * Shows the community screen: a tab strip over a ViewPager with one child fragment per channel,
 * plus pull-to-refresh, a state view for errors and a publish button. initData asks the presenter
 * for channels, and onChannelResult builds the pages through addChannelTabs and then bindPager.
 * That happens only on the first non-empty result; later results just replace the channels list.
 * currentIndex is shared by tab clicks, page swipes, refresh and event handling, and it is the
 * value carried by the posted events with codes 25 and 53. Channel selection is recorded through
 * StatisticsHelper whenever a page becomes current or a refresh happens.
 */
package com.garrolin.apphub.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphub.R;
import com.garrolin.apphub.server.entity.CommunityChannel;
import com.garrolin.apphub.ui.contract.CommunityContract;
import com.garrolin.apphub.ui.dialog.PublishDialog;
import com.garrolin.apphub.ui.presenter.CommunityPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.helper.manager.UserPermissionChecker;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import eventbus.EventBusHelper;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import statistics.StatisticsHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.state.AppSettings;

/**
 * Registered under a router path, so the fragment can be created by that path string.
 */
@Route(path = "/community/fragment/community")
public class CommunityFragment extends BasePresenterFragment<CommunityPresenter> implements CommunityContract.IView {

    @BindView(R.id.tab_community)
    MagicIndicator tabCommunity;
    @BindView(R.id.vp_community)
    ViewPager vpCommunity;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Holds the child pages and their titles. A count of zero means no pages have been built yet,
     * which both onRefresh and onChannelResult test.
     */
    private FragmentPagerTabAdapter<Fragment> pagerAdapter;
    /**
     * Holds the latest channel list from the presenter. Whether it is empty decides, in
     * onChannelFailed, if the error state is shown.
     */
    private List<CommunityChannel> channels;
    /**
     * currentIndex is the selected page; it is set by tab clicks, swipes, the default channel and
     * event 16. jumpIndex stays -1 until some channel is flagged isJump.
     */
    private int currentIndex, jumpIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_community;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // The child fragment manager makes this fragment the owner of the pages; pages are added
        // later, in addChannelTabs.
        pagerAdapter = new FragmentPagerTabAdapter<>(getChildFragmentManager());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_bg).statusBarDarkFont(true).init();
        llContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_bg));
        ivAdd.setImageResource(R.drawable.community_blog_add);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list must exist before the presenter replies, because onChannelResult and
        // onChannelFailed use it without a null check.
        channels = new ArrayList<>();
        getPresenter().loadChannels();
        getPresenter().loadThirdInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both pull-to-refresh and the state view's retry lead back to loadChannels when there are
        // no pages yet.
        mFreshView.setOnRefreshListener(this::onRefresh);
        stateView.setOnStateListener(this::reloadChannels);
    }

    private void reloadChannels() {
        getPresenter().loadChannels();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // With no pages, the first load failed or returned nothing, so refresh retries it. The
        // spinner is then stopped by onChannelResult or onChannelFailed.
        if (pagerAdapter.getCount() == 0) {
            getPresenter().loadChannels();
        } else {
            // With pages in place, the refresh is passed on as event 25 carrying the current page
            // index, and the spinner stops at once.
            EventBusHelper.post(new Event<>(25, currentIndex));
            mFreshView.finishRefresh();
        }
        // This guards the lookup, since channels can be shorter than currentIndex after a reload.
        if (channels != null && currentIndex < channels.size()) {
            StatisticsHelper.trackEvent("社区频道", channels.get(currentIndex).getChannelName());
        }
    }

    // Re-applies colors to the content, tabs and add button
    private void refreshTheme() {
        if (llContent == null) {
            return;
        }
        llContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_bg));
        // A new navigator is built so its title and indicator colors follow the current
        // isNight.
        tabCommunity.setNavigator(createNavigator());
        // The fresh navigator is told the current page again, so its highlight matches the pager.
        tabCommunity.onPageSelected(currentIndex);
        ivAdd.setImageResource(R.drawable.community_blog_add);
    }

    private CommonNavigator createNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.90f);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.color_trans));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Tab count comes from the adapter and is 0 before any pages exist.
                return pagerAdapter.getTabs() == null ? 0 : pagerAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BoldTransitionPagerTitleView simplePagerTitleView = new BoldTransitionPagerTitleView(context);
                simplePagerTitleView.setText(pagerAdapter.getTabs().get(index).getTabTitle());
                simplePagerTitleView.setTextSize(19);
                // The first title gets 16dp on its left instead of 12dp, so it sits further from
                // the left edge than the gaps between tabs.
                if (index == 0) {
                    simplePagerTitleView.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(12f), 0);
                } else {
                    simplePagerTitleView.setPadding(SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f), 0);
                }
                // isNight picks the night or day colors, and it is read only at the moment each
                // title view is made.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_title_night : R.color.text_title));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), isNight ? R.color.text_style_night : R.color.text_style));
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 22dp width set below, not one sized to
                // the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 22));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 2));
                // Separate interpolators for the leading and trailing ends let the line stretch
                // and then shrink as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor(isNight ? "#DD5A6E" : "#F0393E"));
                return indicator;
            }

            private void selectItem(int index, View v) {
                // currentIndex is set here as well as by the page listener, because setCurrentItem
                // on the page already shown reports no selection.
                currentIndex = index;
                vpCommunity.setCurrentItem(currentIndex);
            }
        });
        return commonNavigator;
    }

    private Fragment createChildFragment(int channelId, int index, String title) {
        // Only a channel whose title equals this exact literal opens the collection page, which
        // receives only the index. Every other channel opens the generic child page with its id,
        // index and title.
        if (TextUtils.equals(title, "书单")) {
            return (Fragment) ARouter.getInstance().build("/community/fragment/community_collection").withInt("index", index).navigation();
        } else {
            return (Fragment) ARouter.getInstance().build("/community/fragment/community_child").withInt("channel", channelId).withInt("index", index).withString("title", title).navigation();
        }
    }

    private void addChannelTabs(List<CommunityChannel> datas) {
        // Null or empty input leaves the existing pages alone. Otherwise the adapter is cleared
        // and rebuilt in list order, with position i matching channel i.
        if (datas != null && datas.size() > 0) {
            pagerAdapter.clear();
            for (int i = 0; i < datas.size(); i++) {
                Fragment fragment = createChildFragment(datas.get(i).getChannelId(), i, datas.get(i).getChannelName());
                pagerAdapter.addFragment(fragment, datas.get(i).getChannelName());
                // If several channels are flagged default or jump, the last flagged one wins,
                // because the loop keeps overwriting the index.
                if (datas.get(i).isDefault()) {
                    currentIndex = i;
                }
                if (datas.get(i).isJump()) {
                    jumpIndex = i;
                }
            }
        }
    }

    private void bindPager() {
        // The offscreen limit equals the page count, so every page stays attached; for example, 5
        // channels keep all 5 fragments alive.
        vpCommunity.setOffscreenPageLimit(pagerAdapter.getCount());
        vpCommunity.setAdapter(pagerAdapter);
        // The navigator is set after the adapter so that its getCount sees the new tabs. Binding
        // it to the pager then keeps swipes and tab highlights in step.
        tabCommunity.setNavigator(createNavigator());
        ViewPagerHelper.bind(tabCommunity, vpCommunity);
        // The pager opens on the channel flagged default, or else keeps the earlier currentIndex,
        // which is 0 on the first load.
        vpCommunity.setCurrentItem(currentIndex);
        StatisticsHelper.trackEvent("社区频道", pagerAdapter.getTabs().get(currentIndex).getTabTitle());
        // bindPager runs only when the adapter was empty, and after that the adapter stays filled,
        // so this listener is added once.
        vpCommunity.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                StatisticsHelper.trackEvent("社区频道", pagerAdapter.getTabs().get(currentIndex).getTabTitle());
            }
        });

    }


    @Override
    public void onChannelResult(ArrayList<CommunityChannel> list) {
        stateView.hide();
        mFreshView.finishRefresh();
        // The list is replaced on every success, but pages are built only when none exist yet.
        // Later results leave the tabs untouched.
        channels.clear();
        channels.addAll(list);
        if (!list.isEmpty() && pagerAdapter.getCount() == 0) {
            addChannelTabs(list);
            bindPager();
        }
    }

    @Override
    public void onChannelFailed(Throwable t) {
        mFreshView.finishRefresh();
        // The error view and toast appear only if nothing has loaded yet. Otherwise the pages
        // stay, and event 25 with the current index is posted instead.
        if (channels.isEmpty()) {
            stateView.showError(t);
            ToastUtils.showShort(t.getMessage());
        } else {
            EventBusHelper.post(new Event<>(25, currentIndex));
        }
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            // Event 16 switches to the channel flagged isJump, if there is one, and passes its
            // index on as event 25.
            case 16:
                if (jumpIndex != -1) {
                    currentIndex = jumpIndex;
                    vpCommunity.setCurrentItem(jumpIndex);
                    EventBusHelper.post(new Event<>(25, currentIndex));
                }
                break;
            case 51:
                // The payload is cast to int. A null or non-integer payload throws here, the catch
                // swallows it, and nothing is posted.
                try {
                    // Only a payload of 2 posts event 53 with the current page index.
                    if ((int) (event.getData()) == 2) {
                        EventBusHelper.post(new Event<>(53, currentIndex));
                    }
                } catch (Exception e) {
                    break;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the status bar is themed again only when the stored home index is 2.
        if (AppSettings.getInstance().getHomeIndex() == 2) {
            ImmersionBar.with(this).statusBarColor(R.color.color_bg).statusBarDarkFont(true).init();
        }
        // The page start here pairs with the page end in onPause.
        MobclickAgent.onPageStart("MainCommunity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCommunity");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, the status bar colors are applied
        // again.
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.color_bg).statusBarDarkFont(true).init();
        }
    }

    @OnClick(R.id.iv_add)
    public void onClick(View view) {
        // The popup opens only when checkAccess passes for the hosting activity.
        if (view.getId() == R.id.iv_add && UserPermissionChecker.getInstance().checkAccess(getActivity())) {
            // The popup is centered, its width is capped at the screen width, it closes on an
            // outside touch and it draws no dimmed background.
            new XPopup.Builder(getActivity())
                    .popupType(PopupType.Center)
                    .dismissOnTouchOutside(Boolean.TRUE)
                    .hasNavigationBar(true)
                    .hasShadowBg(Boolean.FALSE)
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .asCustom(new PublishDialog(getActivity()))
                    .show();
        }
    }
}
