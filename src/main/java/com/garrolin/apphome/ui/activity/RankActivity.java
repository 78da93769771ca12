/*
 * Shows ranking lists in a ViewPager with two tabs, 男生 and 女生, each a fragment from the
 * "/home/rank/novel" route, under a MagicIndicator tab bar. initViews picks the starting tab from
 * bookType, or from the user's gender when bookType is missing or unknown. loadTabs then builds
 * the fragments so that only the starting tab receives the rankCode, countType and classifyId that
 * came with the intent, and setupPager with initIndicator links the pager to the tab bar. Both the
 * pager listener and tab clicks keep tabIndex in step with the selected page.
 */
package com.garrolin.apphome.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphome.R;
import com.garrolin.libbase.base.activity.BaseRxActivity;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/home/rank")
public class RankActivity extends BaseRxActivity {

    @BindView(R.id.tab)
    MagicIndicator tab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @Autowired(name = "rankCode")
    String rankCode;
    @Autowired(name = "countType")
    String countType;
    @Autowired(name = "classifyId")
    String classifyId;
    @Autowired(name = "book_type")
    String bookType;

    private FragmentPagerTabAdapter<Fragment> tabAdapter;
    /**
     * Holds the starting tab chosen in initViews; afterwards it follows the selected page.
     */
    private int tabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_rank;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_trans)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        tabAdapter = new FragmentPagerTabAdapter<>(getSupportFragmentManager());
        if (TextUtils.equals(bookType, "2")) {
            // Example: bookType "2" gives tabIndex 2. loadTabs treats it like 1, because any value
            // other than 0 takes the second branch, and ViewPager clamps setCurrentItem(2) to the
            // last page, 1.
            tabIndex = 2;
        } else if (TextUtils.equals(bookType, "1")) {
            tabIndex = 0;
        } else if (TextUtils.equals(bookType, "4")) {
            tabIndex = 1;
        } else {
            // With no recognised bookType, users for whom isMale is false start on tab 1 and all
            // others start on tab 0.
            tabIndex = !UserManager.getInstance().isMale() ? 1 : 0;
        }
        // loadTabs must fill the adapter before setupPager reads its count and attaches it to the
        // pager.
        loadTabs();
        setupPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Rank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Rank");
    }

    private void loadTabs() {
        // Clearing first means a repeated call rebuilds the two tabs instead of adding two more.
        tabAdapter.clear();
        if (tabIndex == 0) {
            // When tab 0 is the start tab, the 男生 fragment gets the intent's rank parameters plus
            // bookType "1", and the 女生 fragment gets only bookType "4".
            tabAdapter.addFragment(((Fragment) ARouter.getInstance().build("/home/rank/novel")
                    .withString("rankCode", rankCode)
                    .withString("countType", countType)
                    .withString("classifyId", classifyId)
                    .withString("bookType", "1")
                    .navigation()), "男生");
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/home/rank/novel")
                    .withString("bookType", "4")
                    .navigation(), "女生");
        } else {
            // Otherwise the parameters go to the 女生 fragment. Values missing from the intent are
            // passed on as they are.
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/home/rank/novel")
                    .withString("bookType", "1")
                    .navigation(), "男生");
            tabAdapter.addFragment((Fragment) ARouter.getInstance().build("/home/rank/novel")
                    .withString("bookType", "4")
                    .withString("rankCode", rankCode)
                    .withString("countType", countType)
                    .withString("classifyId", classifyId)
                    .navigation(), "女生");
        }
    }

    private void setupPager() {
        // Setting the offscreen limit to the tab count, 2 here, keeps both fragments alive while
        // swiping.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.setAdapter(tabAdapter);
        initIndicator(tab);
        // The start tab is selected after the adapter and indicator are attached, so both show it.
        viewPager.setCurrentItem(tabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex current when the user swipes rather than taps a title.
                tabIndex = position;
            }
        });
    }

    private void initIndicator(MagicIndicator target) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.9f);
        commonNavigator.setBackgroundColor(ContextCompat.getColor(this, R.color.color_trans));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null tab list counts as zero titles instead of throwing.
                return tabAdapter.getTabs() == null ? 0 : tabAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionPagerTitleView simplePagerTitleView = new BoldTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabAdapter.getTabs().get(index).getTabTitle());
                simplePagerTitleView.setTextSize(17);
                // Adds 27dp of padding on each side of every title.
                simplePagerTitleView.setPadding(SizeUtils.dp2px(27), 0, SizeUtils.dp2px(27), 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(RankActivity.this, R.color.text_title));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(RankActivity.this, R.color.text_style));
                // index is captured per title, so each title selects its own page.
                simplePagerTitleView.setOnClickListener((View v) -> selectTab(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at the fixed 22dp width, 2dp high with 2dp rounded
                // ends, whatever the title's width.
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 22));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#F0393E"));
                return linePagerIndicator;
            }

            private void selectTab(int i, View view) {
                tabIndex = i;
                // Setting the current item also fires onPageSelected, which writes the same value
                // to tabIndex again.
                viewPager.setCurrentItem(tabIndex);
            }
        });
        target.setNavigator(commonNavigator);
        // ViewPagerHelper.bind passes the pager's scroll and selection events to the indicator so
        // that the line follows swipes.
        ViewPagerHelper.bind(target, viewPager);
    }
}
