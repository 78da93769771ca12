/*
 * Shows one tag's detail screen: a collapsing header with a background image, follow buttons in
 * two headers, and a pager of works and posts fragments with a sort control. initData and
 * pull-to-refresh ask the presenter to load the tag. onTagResult fills the headers; on the first
 * result it builds the tabs, and on later results it posts events to the existing fragments.
 * Follow and unfollow requests go through the presenter, and followPending blocks new requests
 * until a success or error callback clears it and sets both headers' follow state. Scrolling the
 * app bar toggles the compact bar and broadcasts the space left for the pager content.
 */
package com.garrolin.apphub.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import eventbus.EventBusHelper;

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
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.apphub.R;
import com.garrolin.apphub.component.header.TagBarHeader;
import com.garrolin.apphub.component.header.TagDetailHeader;
import com.garrolin.apphub.server.entity.TagDetail;
import com.garrolin.apphub.ui.contract.TagDetailContract;
import com.garrolin.apphub.ui.interfaces.OnFollowClickListener;
import com.garrolin.apphub.ui.presenter.TagDetailPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BoldTransitionPagerTitleView;
import com.garrolin.libservice.component.common.CommonBottomDialog;
import com.garrolin.libservice.component.community.SortView;
import com.garrolin.libservice.component.preview.ImagePreview;
import com.garrolin.libservice.component.preview.PreviewActivity;
import com.garrolin.libservice.component.preview.PreviewFragment;
import com.garrolin.libservice.helper.manager.UserPermissionChecker;
import com.garrolin.libservice.server.entity.read.TagItem;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import app.state.AppConfig;

import app.dialog.DialogShower;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import statistics.StatisticsHelper;

import util.DensityUtil;

@Route(
        path = "/community/tag/detail"
)
public class TagDetailActivity extends BasePresenterActivity<TagDetailPresenter> implements TagDetailContract.IView, OnFollowClickListener {
    /**
     * Screen height captured at construction. It is combined with viewPagerTop and the app bar
     * offset to compute the height posted with event 149.
     */
    private int screenHeight;
    /**
     * Screen y of the pager's top edge. A value of 0 means it has not been measured yet, which
     * makes the offset listener register a one-shot layout listener to measure it.
     */
    private int viewPagerTop;
    @BindView(5163)
    AppBarLayout appBarLayout;
    @BindView(6047)
    View blurView;
    @BindView(6041)
    MagicIndicator viewTab;
    @BindView(6039)
    ViewPager viewPager;
    @BindView(5407)
    ImageView ivBg;
    @BindView(5426)
    ImageView ivLeft;
    @BindView(5704)
    RelativeLayout rlBar;
    @BindView(5400)
    ImageView ivAdd;
    @BindView(6040)
    SortView viewSort;
    @BindView(5523)
    MyRefreshLayout mFreshView;
    @BindView(6032)
    TagBarHeader viewBar;
    @BindView(6033)
    TagDetailHeader viewDetail;
    /**
     * Route parameter named tagId. It is passed to every presenter load and to both tab fragments.
     */
    @Autowired(
            name = "tagId"
    )
    @JvmField
    String tagId;
    @Autowired(
            name = "tagName"
    )
    @JvmField
    String tagName;
    @Autowired(
            name = "book_type"
    )
    @JvmField
    String bookType;
    private FragmentPagerTabAdapter<Fragment> tabAdapter;
    /**
     * Index of the current pager page, set by title clicks and by page changes. onTagResult reads
     * it to choose which refresh event to post.
     */
    private int selectedTab;
    private TagDetail tagDetail;
    /**
     * True while a follow or unfollow request is in flight. onListenClick ignores taps until one
     * of the four result callbacks clears it.
     */
    private boolean followPending;
    /**
     * Stays empty until the first result, which lets the statistics event be tracked once per
     * screen rather than on every refresh.
     */
    private String tagTitle;
    /**
     * Last sort choice from viewSort, also readable through isSortEnabled. It starts true and
     * changes only when the user picks a sort.
     */
    public boolean sortEnabled;
    private ImagePreview previewImage;
    /**
     * Single-item list reused for the preview builder. It is cleared before each preview so it
     * holds exactly the tapped image.
     */
    private List<ImagePreview> previewImages;

    public TagDetailActivity() {
        this.screenHeight = ScreenUtils.getScreenHeight();
        this.viewPagerTop = 0;
        this.sortEnabled = true;
        this.previewImages = new ArrayList();
    }

    /**
     * Clears existing tabs, then adds the works fragment only when hasBook is true and the posts
     * fragment only outside the special channel, so the result is 0, 1 or 2 tabs. ARouter builds
     * both fragments from route paths with tagId; the works fragment also receives tagName and
     * bookType.
     */
    private void addTabFragments(boolean hasBook, String tagId) {
        this.tabAdapter.clear();
        if (hasBook) {
            Fragment novelFragment = (Fragment)ARouter.getInstance().build("/community/tag/novel").withString("tagId", tagId).withString("tagName", this.tagName).withString("book_type", this.bookType).navigation();
            this.tabAdapter.addFragment(novelFragment, "作品");
        }

        if (!AppConfig.getInstance().isSpecialChannel()) {
            Fragment blogFragment = (Fragment)ARouter.getInstance().build("/community/tag/blog").withString("tagId", tagId).navigation();
            this.tabAdapter.addFragment(blogFragment, "动态");
        }

    }

    private void setupTabs() {
        // The offscreen limit equals the tab count, so every page stays alive when it is not
        // visible.
        this.viewPager.setOffscreenPageLimit(this.tabAdapter.getCount());
        this.viewPager.setAdapter(this.tabAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.9F);
        commonNavigator.setBackgroundColor(this.getResources().getColor(R.color.color_trans));
        // Supplies MagicIndicator with one title view per tab title. The first title has no
        // horizontal padding, and each later title has 54dp on both sides.
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TagDetailActivity.this.tabAdapter.getTabs() == null ? 0 : TagDetailActivity.this.tabAdapter.getTabs().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BoldTransitionPagerTitleView simplePagerTitleView = new BoldTransitionPagerTitleView(context);
                simplePagerTitleView.setText(((FragmentPagerTabAdapter.TabItem)TagDetailActivity.this.tabAdapter.getTabs().get(position)).getTabTitle());
                simplePagerTitleView.setTextSize(17.0F);
                if (position == 0) {
                    simplePagerTitleView.setPadding(0, 0, 0, 0);
                } else {
                    simplePagerTitleView.setPadding(SizeUtils.dp2px(54.0F), 0, SizeUtils.dp2px(54.0F), 0);
                }

                simplePagerTitleView.setNormalColor(ContextCompat.getColor(TagDetailActivity.this, R.color.text_title));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(TagDetailActivity.this, R.color.text_style));
                // Tapping a title records its index in selectedTab and moves the pager to that
                // page.
                simplePagerTitleView.setOnClickListener((view) -> {
                    this.selectTab(position, view);
                });
                return simplePagerTitleView;
            }

            private void selectTab(int position, View v) {
                TagDetailActivity.this.selectedTab = position;
                TagDetailActivity.this.viewPager.setCurrentItem(TagDetailActivity.this.selectedTab);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 22dp wide, 2dp high line with 2dp rounded corners in one fixed color
                // under the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2.0));
                indicator.setLineWidth(DensityUtil.dip2px(context, 22.0));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor("#F0393E"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        this.viewTab.setNavigator(commonNavigator);
        // Binding keeps the indicator and pager scroll in sync. The current item is then restored
        // from selectedTab.
        ViewPagerHelper.bind(this.viewTab, this.viewPager);
        this.viewPager.setCurrentItem(this.selectedTab);
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TagDetailActivity.this.selectedTab = position;
                // The sort control is visible only on page index 1; every other page hides it.
                if (TagDetailActivity.this.selectedTab == 1) {
                    TagDetailActivity.this.viewSort.setVisibility(0);
                } else {
                    TagDetailActivity.this.viewSort.setVisibility(8);
                }

            }
        });
        // With a single tab the user cannot change pages, so the sort control is shown directly
        // here.
        if (this.tabAdapter.getCount() == 1) {
            this.viewSort.setVisibility(0);
        }

    }

    private WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        windowInsets.getDisplayCutout();
        // Takes the larger of notch and status bar height. For example, at density 3, 38dp is 114
        // px; a 120 px inset exceeds that, so the background and blur view heights become 120 +
        // 495 = 615 px. The insets are returned unchanged.
        int notchHeight = Math.max(ImmersionBar.getNotchHeight(this), ImmersionBar.getStatusBarHeight(this));
        ViewGroup.LayoutParams ivbgLayoutParams = this.ivBg.getLayoutParams();
        // Tall notch / status bar: enlarge the header background to keep its content below it
        if (notchHeight > SizeUtils.dp2px(38.0F)) {
            ivbgLayoutParams.height = notchHeight + SizeUtils.dp2px(165.0F);
            this.ivBg.setLayoutParams(ivbgLayoutParams);
            this.blurView.setLayoutParams(ivbgLayoutParams);
        }

        return windowInsets;
    }

    /**
     * i is the app bar's vertical offset: 0 when expanded and negative while collapsing. At
     * density 3, 84dp is 252 px, so the compact bar appears only at an offset of exactly -252 and
     * is hidden at every other value.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Show the compact bar only once the app bar is fully collapsed
        if (i + SizeUtils.dp2px(84.0F) == 0) {
            this.viewBar.setVisibility(0);
        } else {
            this.viewBar.setVisibility(8);
        }

    }

    /**
     * Stores the chosen direction, which isSortEnabled then returns, and posts event 7 with no
     * payload.
     */
    private void onSortChanged(boolean descSort) {
        this.sortEnabled = descSort;
        EventBusHelper.post(new Event(7));
    }

    /**
     * Opens a one-image preview of the tapped header image. It passes the image's on-screen bounds
     * with scaling enabled and starts at index 0.
     */
    private void showImagePreview(Rect rect, String url) {
        this.previewImage = new ImagePreview(url);
        this.previewImage.setBounds(rect);
        this.previewImages.clear();
        this.previewImages.add(this.previewImage);
        GPreviewBuilder.from(this).setData(this.previewImages).setIsScale(true).setUserFragment(PreviewFragment.class).setSingleFling(true).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Number).to(PreviewActivity.class).start();
    }

    /**
     * Applies a follow state to the cached detail, when one is loaded, by setting attention status
     * "2" for followed or "1" otherwise and calling addFollow. Both headers are updated in either
     * branch so they stay consistent.
     */
    private void updateFollowState(boolean followed) {
        if (followed) {
            if (this.tagDetail != null) {
                this.tagDetail.setAttStatus("2");
                this.tagDetail.addFollow(true);
            }

            this.viewDetail.setFollowed(true);
            this.viewBar.setFollowed(true);
        } else {
            if (this.tagDetail != null) {
                this.tagDetail.setAttStatus("1");
                this.tagDetail.addFollow(false);
            }

            this.viewDetail.setFollowed(false);
            this.viewBar.setFollowed(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_tag_detail;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Resets the status bar to transparent with light icons so the header background shows
        // behind it.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color.color_trans).init();
    }

    @Override
    protected void initData() {
        super.initData();
        this.getPresenter().loadTagDetail(this.tagId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Two offset listeners are registered: this one toggles the compact bar, and the one below
        // reports the pager's visible height.
        this.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)(this::onAppBarOffsetChanged));
        // Both headers report follow taps to onListenClick on this activity.
        this.viewDetail.setOnFollowClickListener(this);
        this.viewBar.setOnFollowClickListener(this);
        this.mFreshView.setOnRefreshListener(this::onRefresh);
        this.viewSort.setOnViewSortClickListener((descSort) -> this.onSortChanged(descSort));
        this.viewDetail.setOnImageClickListener((rect, url) -> this.showImagePreview(rect, url));
        // Posts screenHeight - viewPagerTop + |offset| on each offset change. For example, a 2400
        // px screen, a pager at y 600 and a 200 px scroll give 2400 - 600 + 200 = 2000 px.
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Until the pager's screen position is known, each offset change adds a one-shot
                // layout listener that removes itself and records the pager's top. Before that,
                // the posted height uses a top of 0.
                if (TagDetailActivity.this.viewPagerTop == 0) {
                    TagDetailActivity.this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            TagDetailActivity.this.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            TagDetailActivity.this.viewPager.getLocationOnScreen(location);
                            TagDetailActivity.this.viewPagerTop = location[1];
                        }
                    });
                }

                // Broadcast the visible height available to the pager content
                EventBusHelper.post(new Event(149, TagDetailActivity.this.screenHeight - TagDetailActivity.this.viewPagerTop + Math.abs(verticalOffset)));
            }
        });
    }

    @Override
    protected void initViews() {
        // The adapter is created here because onTagResult reads its count to decide whether tabs
        // exist. Attaching the insets listener here lets the header adjust on first layout.
        this.tabAdapter = new FragmentPagerTabAdapter<>(this.getSupportFragmentManager());
        this.setupWindowInsets();
    }

    /**
     * Back finishes the screen. Add opens the publish route carrying this tag as a TagItem, but
     * only once details have loaded and the permission check passes.
     */
    @OnClick({5426, 5400})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            this.finish();
        } else if (id == R.id.iv_add && this.tagDetail != null && UserPermissionChecker.getInstance().checkAccess(this)) {
            ARouter.getInstance().build("/community/publish").withSerializable("fromTag", new TagItem(this.tagDetail.getTagId(), this.tagDetail.getTagName(), "2")).navigation();
        }

    }

    /**
     * The follow request failed: clear the pending flag and show the tag as not followed.
     */
    @Override
    public void onFollowError() {
        this.followPending = false;
        this.updateFollowState(false);
    }

    @Override
    public void onFollowSucc() {
        this.followPending = false;
        this.updateFollowState(true);
    }

    /**
     * Handles a follow tap from either header. It is ignored while a request is pending or before
     * details load. A tag that is not followed is followed at once. A followed tag first shows a
     * bottom confirmation dialog, and only confirming sends the unfollow, so cancelling leaves
     * followPending false.
     */
    @Override
    public void onListenClick(final String id, int pos) {
        if (!this.followPending) {
            if (this.tagDetail == null) {
                return;
            }

            if (!this.tagDetail.isFollowed()) {
                this.followPending = true;
                this.getPresenter().followTag(id);
            } else {
                DialogShower.showBottomDialogDefault(this, new CommonBottomDialog(this, "确定不再关注了吗", "不再关注", "取消", new BaseBottomDialog.OnCommonListener() {
                    @Override
                    public void onConfirm() {
                        TagDetailActivity.this.followPending = true;
                        TagDetailActivity.this.getPresenter().unfollowTag(id);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
            }
        }

    }

    /**
     * The unfollow request failed, so the tag is shown as still followed.
     */
    @Override
    public void onRemoveError() {
        this.followPending = false;
        this.updateFollowState(true);
    }

    @Override
    public void onRemoveSucc() {
        this.followPending = false;
        this.updateFollowState(false);
    }

    /**
     * Handles a loaded tag. The background uses the image URL with a processing query appended, or
     * else the parsed color string, and is left unchanged if neither is present. Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse.
     */
    @Override
    public void onTagResult(TagDetail result) {
        this.tagDetail = result;
        this.tagName = result.getFormatName();
        this.mFreshView.finishRefresh();
        if (!TextUtils.isEmpty(result.getImgUrl())) {
            ImageLoader.with(this).load(result.getImgUrl() + "?x-oss-process=image/blur,r_30,s_30").into(this.ivBg);
        } else if (!TextUtils.isEmpty(result.getColor())) {
            this.ivBg.setBackgroundColor(Color.parseColor(result.getColor()));
        }

        this.viewDetail.setDetail(result);
        this.viewBar.setDetail(result);
        boolean hasBook = true;
        // Tabs are built only when none exist. Later results post event 21 or 22 to the existing
        // fragments instead: 22 (works) when the works tab is selected, 21 (posts) otherwise. A
        // single tab is the posts tab, or in the special channel the works tab.
        if (this.tabAdapter.getCount() == 0) {
            // A book count of 0 or less drops the works tab.
            if (result.getBookNum() <= 0) {
                hasBook = false;
            }

            this.addTabFragments(hasBook, result.getTagId());
            this.setupTabs();
        } else {
            if (this.tabAdapter.getCount() == 1 && !AppConfig.getInstance().isSpecialChannel()) {
                EventBusHelper.post(new Event<>(21));
            } else if (this.selectedTab == 0) {
                EventBusHelper.post(new Event<>(22));
            } else {
                EventBusHelper.post(new Event<>(21));
            }

        }

        // tagTitle is empty only before the first result, so the statistics event fires once.
        if (TextUtils.isEmpty(this.tagTitle)) {
            this.tagTitle = result.getFormatName();
            StatisticsHelper.trackEvent("标签详情", this.tagTitle);
        }

    }

    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this.appBarLayout, (view, insets) -> this.onApplyWindowInsets(view, insets));
    }

    /**
     * Pull-to-refresh reloads the same tag; onTagResult or onError then ends the refresh
     * animation.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        this.getPresenter().loadTagDetail(this.tagId);
    }

    public boolean isSortEnabled() {
        return this.sortEnabled;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The load failed: stop the refresh indicator and keep whatever content is already shown.
     */
    @Override
    public void onError() {
        this.mFreshView.finishRefresh();
    }
}
