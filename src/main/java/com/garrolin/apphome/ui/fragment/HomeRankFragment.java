/*
 * Shows a two-tab ranking screen: each tab is a child fragment fetched through ARouter from the
 * same sort route with a different bookType, paged by a ViewPager and labelled by a
 * MagicIndicator. initViews creates the adapter, resets currentPosition, fills the tabs and then
 * wires the pager and indicator, so the tab list must exist before the pager reads its count.
 * currentPosition is shared state updated by both tab clicks and swipes. The bound tab and
 * viewPager fields must be set before initViews runs.
 */
package com.garrolin.apphome.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.fragment.BaseRxFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import eventbus.EventBusHelper;

import util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 榜单
 */
@Route(path = "/home/fragment/rank_home")
public class HomeRankFragment extends BaseRxFragment {

    @BindView(R2.id.tab)
    MagicIndicator tab;

    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Index of the selected page; clicks and the page-change listener both update it.
     */
    private int currentPosition;
    private FragmentPagerTabAdapter<Fragment> tabAdapter;

    private void initTabs() {
        // Empties the adapter first so a repeated call does not append a second pair of tabs.
        tabAdapter.clear();
        // Both tabs use the same route and differ only in the bookType string, so each child sorts
        // a different book set.
        Fragment boysFragment = (Fragment) ARouter.getInstance()
                .build("/home/fragment/sort").withString("bookType", "1").navigation();
        tabAdapter.addFragment(boysFragment, "男生");
        Fragment girlsFragment = (Fragment) ARouter.getInstance()
                .build("/home/fragment/sort").withString("bookType", "4").navigation();
        tabAdapter.addFragment(girlsFragment, "女生");
    }

    private void initIndicator(MagicIndicator indicator) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Sets how far across the navigator's width the selected title is scrolled, as a fraction
        // of that width.
        commonNavigator.setScrollPivotX(0.9f);
        commonNavigator.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_trans));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 tabs when the adapter has no tab list, so the navigator draws nothing
                // instead of failing.
                return tabAdapter.getTabs() == null ? 0 : tabAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionPagerTitleView simplePagerTitleView = new BoldTransitionPagerTitleView(context);
                // The title comes from the adapter entry at the same index, so tab order matches
                // page order.
                simplePagerTitleView.setText(tabAdapter.getTabs().get(index).getTabTitle());
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setPadding(SizeUtils.dp2px(27), 0, SizeUtils.dp2px(27), 0);
                // Normal and selected colours switch on isNight, read when each title is built.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(),
                        isNight ? R.color.text_title_night : R.color.text_title));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(),
                        isNight ? R.color.text_style_night : R.color.text_style));
                simplePagerTitleView.setOnClickListener(view -> onTabClicked(index, view));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 22dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 22));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor(isNight ? "#DD5A6E" : "#F0393E"));
                return indicator;
            }

            // Stores the index before moving the pager; the page-change listener sets the same
            // value again.
            private void onTabClicked(int index, View view) {
                currentPosition = index;
                viewPager.setCurrentItem(currentPosition);
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager's scroll and selection, so the underline follows swipes
        // as well as clicks.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initViewPager() {
        // Runs after initTabs, so getCount is 2 and both pages stay alive off screen instead of
        // being rebuilt.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.setAdapter(tabAdapter);
        initIndicator(tab);
        // Opens on the stored tab, which is 0 after initViews.
        viewPager.setCurrentItem(currentPosition);
        // Keeps currentPosition matching the visible page when the user swipes rather than taps a
        // title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_home_rank;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_trans)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        // Uses the child fragment manager so the tab pages are owned by this fragment.
        tabAdapter = new FragmentPagerTabAdapter<>(getChildFragmentManager());
        currentPosition = 0;
        initTabs();
        initViewPager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, sets a white status bar with dark font, unlike the transparent bar
        // set in initImmersionBar.
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            // When hidden, posts an Event built with 152 through EventBusHelper instead of
            // touching the status bar.
            EventBusHelper.post(new Event<>(152));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
