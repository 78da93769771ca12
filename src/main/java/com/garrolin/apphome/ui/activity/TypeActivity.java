/*
 * Shows two fragments from the "/home/fragment/type" and "/home/fragment/tag" routes in a
 * ViewPager, each given bookType, with a MagicIndicator tab strip bound to that pager. The index
 * field starts from the route and then follows the selected page, whether the user taps a tab or
 * swipes. Events with code 103 replace bookType, and the bar's right button opens the repo page
 * with the current value. initViews fills the adapter before setupTabBar, because the tab bar
 * reads its page count and titles from the adapter.
 */
package com.garrolin.apphome.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.activity.BaseRxActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/home/type")
public class TypeActivity extends BaseRxActivity {
    @BindView(R2.id.bar_view)
    BarView barView;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tabBar)
    MagicIndicator tabBar;
    /**
     * The starting tab from the route, 0 when absent. Taps and swipes keep it in step with the
     * current page.
     */
    @Autowired(name = "index")
    int index;
    /**
     * Given to both fragments when they are created and to the repo page each time it is opened.
     */
    @Autowired(name = "bookType")
    String bookType;
    private FragmentPagerTabAdapter<Fragment> tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_type;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        barView.setRightListener(view -> openRepoPage(view));
    }

    @Override
    protected void initViews() {
        tabAdapter = new FragmentPagerTabAdapter<>(getSupportFragmentManager());
        loadFragments();
        setupTabBar();
    }


    @Override
    protected void handleEvent(Event data) {
        super.handleEvent(data);
        // Code 103 carries the new book type as a String, so other data would fail the cast.
        // Fragments that already exist keep the value they were created with. Only later repo-page
        // launches use the new one.
        if (data.getCode() == 103) {
            bookType = (String) data.getData();
        }
    }

    /**
     * 装载Fragment
     */
    private void loadFragments() {
        // Clearing first means a repeated call does not add the two tabs twice.
        tabAdapter.clear();
        // The fragment is built through the router and cast to Fragment. The title is the second
        // argument.
        tabAdapter.addFragment(((Fragment) ARouter.getInstance().build("/home/fragment/type")
                .withString("bookType", bookType)
                .navigation()), "\u5206\u7c7b");
        tabAdapter.addFragment(((Fragment) ARouter.getInstance().build("/home/fragment/tag")
                .withString("bookType", bookType)
                .navigation()), "\u6807\u7b7e");
    }

    /**
     * 初始化导航
     */
    private void setupTabBar() {
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.setAdapter(tabAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.9f);
        commonNavigator.setBackgroundColor(ContextCompat.getColor(this, R.color.color_trans));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 tabs when the adapter has no tab list.
                return tabAdapter.getTabs() == null ? 0 : tabAdapter.getTabs().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#F0393E"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldTransitionPagerTitleView pagerTitleView = new BoldTransitionPagerTitleView(context);
                // Each tab title comes from the adapter's tab item at the same position.
                pagerTitleView.setText(((FragmentPagerTabAdapter.TabItem) tabAdapter.getTabs().get(index)).getTabTitle());
                pagerTitleView.setTextSize(17);
                pagerTitleView.setPadding(SizeUtils.dp2px(22), 0, SizeUtils.dp2px(22), 0);
                pagerTitleView.setNormalColor(ContextCompat.getColor(TypeActivity.this, R.color.text_title));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(TypeActivity.this, R.color.text_style));
                pagerTitleView.setOnClickListener(view -> {
                    // Stores the tapped position as well, although onPageSelected below also
                    // updates index when the page changes.
                    TypeActivity.this.index = index;
                    viewPager.setCurrentItem(index);
                });
                return pagerTitleView;
            }
        });
        tabBar.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabBar, viewPager);
        // Runs after the indicator is bound, so the strip starts on the same tab. ViewPager clamps
        // an index outside the page range.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TypeActivity.this.index = position;
            }
        });
    }

    private void openRepoPage(View view) {
        // Opens the repo list filtered by the current book type.
        ARouter.getInstance()
                .build("/home/repo")
                .withString("book_type", bookType)
                .navigation();
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page name "Type" is paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("Type");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Type");
    }
}
