/*
 * Drives the end-of-book page shown after reading a novel or manga. The ARouter-injected arguments
 * (book id, name, end state, manga flag, last chapter) set the first labels. Four presenter
 * requests (detail, recommendations, fans, circle posts) then fill the page through the
 * ReadEndContract callbacks, in whatever order they arrive. Clicks either route elsewhere with
 * ARouter, open gift dialogs whose callbacks reload the detail counts, or send like and share
 * requests that are guarded by the shared blogs, currentIndex and likingIds state.
 * Recommended-book ids seen while scrolling are gathered into exposeIds and uploaded from onPause.
 * initListeners uses recommendAdapter and layoutManager, so initViews must run before it.
 */
package com.garrolin.appread.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.ui.adapter.RecommendAdapter;
import com.garrolin.appread.ui.adapter.banner.EndCircleAdapter;
import com.garrolin.appread.ui.contract.ReadEndContract;
import com.garrolin.appread.ui.dialog.GiftDialog;
import com.garrolin.appread.ui.presenter.ReadEndPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.community.UserFans;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.ui.dialog.ShareBlogDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import eventbus.EventBusHelper;
import app.dialog.DialogShower;
import format.FormatUtils;
import router.RouteCallback;
import app.state.AppSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 * 阅读完结页
 */
@Route(path = "/read/read/end")
public class ReadEndActivity extends BasePresenterActivity<ReadEndPresenter> implements ReadEndContract.IView {

    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R2.id.tv_auto)
    TextView tvAuto;
    @BindView(R2.id.tv_also)
    TextView tvAlso;
    @BindView(R2.id.iv_end_back)
    ImageView ivBack;
    @BindView(R2.id.ll_reward)
    LinearLayout llReward;
    @BindView(R2.id.ll_month)
    LinearLayout llMonth;
    @BindView(R2.id.ll_knife)
    LinearLayout llKnife;
    @BindView(R2.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R2.id.iv_reward)
    ImageView ivReward;
    @BindView(R2.id.iv_month)
    ImageView ivMonth;
    @BindView(R2.id.iv_knife)
    ImageView ivKnife;
    @BindView(R2.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R2.id.tv_knife_num)
    TextView tvKnifeNum;
    @BindView(R2.id.tv_month_num)
    TextView tvMonthNum;
    @BindView(R2.id.tv_recommend_num)
    TextView tvRecommendNum;
    @BindView(R2.id.tv_reward_num)
    TextView tvRewardNum;
    @BindView(R2.id.tv_reward)
    TextView tvReward;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.tv_shelf)
    TextView tvShelf;
    @BindView(R2.id.tv_detail)
    TextView tvDetail;
    @BindView(R2.id.tv_comments)
    TextView tvComments;
    @BindView(R2.id.iv_comments)
    ImageView ivComments;
    @BindView(R2.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R2.id.view_fans_one)
    HeaderView viewFansOne;
    @BindView(R2.id.view_fans_two)
    HeaderView viewFansTwo;
    @BindView(R2.id.view_fans_three)
    HeaderView viewFansThree;
    @BindView(R2.id.view_fans_four)
    HeaderView viewFansFour;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.iv_fans_arrow)
    ImageView ivFansArrow;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    /**
     * Created in initViews and read by the item click listener, the scroll-exposure listener and
     * onPause, so it must exist before any of them runs.
     */
    private RecommendAdapter recommendAdapter;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.ll_comment)
    LinearLayout llComment;
    @BindView(R2.id.ll_like)
    LinearLayout llLike;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.iv_like)
    ImageView ivLike;
    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_empty_tip)
    TextView tvEmptyTip;
    @BindView(R2.id.tv_empty_write)
    TextView tvEmptyWrite;
    @BindView(R2.id.ll_circle_empty)
    LinearLayout llCircleEmpty;
    @BindView(R2.id.iv_comment)
    ImageView ivComment;
    @BindView(R2.id.iv_comment_bg)
    ImageView ivCommentBg;
    /**
     * Same instance handed to the banner, kept so onPageSelected can bounds-check and read the
     * selected Blog by position.
     */
    private EndCircleAdapter circleAdapter;
    @BindView(R2.id.banner_circle)
    Banner bannerCircle;
    @BindView(R2.id.tv_circle)
    TextView tvCircle;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.rl_circle_content)
    RelativeLayout rlCircleContent;
    @BindView(R2.id.iv_frame)
    ImageView ivFrame;
    @BindView(R2.id.rl_circle)
    RelativeLayout rlCircle;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.ll_rec)
    LinearLayout llRec;
    @BindView(R2.id.sc_view)
    NestedScrollView scView;
    @BindView(R2.id.tv_rank)
    TextView tvRank;
    @BindView(R2.id.tv_knife)
    TextView tvKnife;
    @BindView(R2.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.tv_update)
    TextView tvUpdate;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    /**
     * Injected from the "bookId" extra, then passed unchanged to every presenter load and every
     * route that needs the book.
     */
    @Autowired(name = "bookId")
    @JvmField
    String bookId;
    @Autowired(name = "bookName")
    @JvmField
    String bookName;
    /**
     * Starts as the injected value and is overwritten by onNovelDetail, true only when the
     * response's end state equals "1".
     */
    @Autowired(name = "isEnd")
    @JvmField
    boolean isEnd;
    /**
     * Chooses manga or novel wording and the detail route; in the code shown it is only set by
     * injection.
     */
    @Autowired(name = "isManga")
    @JvmField
    boolean isManga;
    /**
     * Shown in tvUpdate while the book has not ended; it may still be null from injection until
     * onNovelDetail replaces it with the latest chapter name.
     */
    @Autowired(name = "lastChapter")
    @JvmField
    String lastChapter;
    /**
     * Mirrors the switch's selected state; false until onNovelDetail or onAutoSubscribeReset sets
     * it, and it decides which value the next switch click sends.
     */
    private boolean autoSubscribe;
    /**
     * Holds only the most recently opened gift dialog, so the code-35 event can dismiss it.
     */
    private GiftDialog giftDialog;
    /**
     * Post on the banner page currently shown; null until onListResult delivers a non-empty list,
     * and the share and comment clicks do nothing while it is null.
     */
    private Blog currentBlog;
    /**
     * Banner position of currentBlog, set to 0 by onListResult and updated by onPageSelected;
     * onLikeSucc rebinds the stats only for this position.
     */
    private int currentIndex;
    /**
     * Backing list for the banner and the like logic; onListResult replaces its contents and
     * onLikeSucc changes thumb counts by position.
     */
    private List<Blog> blogs;
    /**
     * Post ids, as String.valueOf(postId), with a like request still pending; the like click
     * ignores ids already here, and the success and error callbacks remove them.
     */
    private List<String> likingIds;
    private LinearLayoutManager layoutManager;
    /**
     * Recommended-book ids that were visible at the last range change, used to tell which ids in a
     * new range are newly shown.
     */
    private ArrayList<String> visibleIds = new ArrayList<>();
    /**
     * Scratch list for the ids in the current visible range while the diff against visibleIds is
     * worked out.
     */
    private ArrayList<String> currentVisibleIds = new ArrayList<>();
    /**
     * Ids still to be uploaded as exposed. An id that scrolls out and back in is added again, so
     * the list can hold repeats.
     */
    private ArrayList<String> exposeIds = new ArrayList<>();
    /**
     * Last handled "first-last" visible range; it is reset to "" after a successful upload, so the
     * next scroll is treated as a first pass again.
     */
    private String lastRange = "";

    @Override
    protected int getLayoutId() {
        return R.layout.read_activity_end;
    }

    /**
     * Returning true makes the base class deliver events to handleEvent, which the gift-dialog
     * dismissal depends on.
     */
    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Matches the status bar to the reading page style: dark icons on every style except BG_NIGHT,
     * with the style's background colour.
     */
    @Override
    protected void initBase() {
        super.initBase();

        ImmersionBar.with(this)
                .statusBarDarkFont(ReadSettingsManager.getInstance().getPageStyle() != PageStyle.BG_NIGHT)
                .statusBarColor(ReadSettingsManager.getInstance().getPageStyle().getBgColor())
                .init();
    }

    /**
     * Fills the labels from the injected flags before any network data, starts the four loads,
     * then applies young mode last so its hiding overrides the manga-based visibility.
     */
    @Override
    protected void initData() {
        super.initData();
        blogs = new ArrayList<>();
        likingIds = new ArrayList<>();
        // The nested ternary picks manga or novel wording first and then the end state. For
        // example, isManga false and isEnd true gives "全书完", and isManga true and isEnd false
        // gives "未完待续". onNovelDetail repeats the same expression with fresh data.
        tvState.setText(isManga ? isEnd ? "已完结" : "未完待续" : isEnd ? "全书完" : "未完待续");
        // When the book has not ended, this shows the injected lastChapter, which may be null
        // until the detail response arrives.
        tvUpdate.setText(isManga ? isEnd ? "本漫画已完结" : lastChapter : isEnd ? "本书已完结" : lastChapter);
        tvAuto.setText(isManga ? "自动订阅最新话" : "自动订阅最新章节");
        tvAlso.setText(isManga ? "阅读此漫的人还在看" : "阅读此书的人还在看");
        tvDetail.setText(isManga ? "漫画详情" : "书籍详情");
        tvCircle.setText(isManga ? "漫圈" : "书圈");
        tvEmptyWrite.setText(isManga ? "写漫评" : "写书评");
        // Hides the info row and the fans block for manga and shows them for novels.
        llInfo.setVisibility(isManga ? View.GONE : View.VISIBLE);
        rlFans.setVisibility(isManga ? View.GONE : View.VISIBLE);
        // autoSubscribe is still false at this point; the switch gets its real state from
        // onNovelDetail.
        ivSwitch.setSelected(autoSubscribe);

        // The four requests are independent, and each answers through its own callback
        // (onNovelDetail, onRecBooks, onFansList, onListResult) or its error counterpart.
        getPresenter().loadNovelDetail(bookId);
        getPresenter().loadRecBooks(bookId);
        getPresenter().loadFans(bookId);
        getPresenter().loadBlogs(bookId);

        // Posts event code 1 on the event bus each time the page's data is initialised.
        EventBusHelper.post(new Event<>(1));
        // Young mode hides the info, fans, circle, comment and recommendation sections;
        // onListResult checks the same setting so it does not show the circle again.
        if (AppSettings.getInstance().isModeYoung()) {
            llInfo.setVisibility(View.GONE);
            rlFans.setVisibility(View.GONE);
            rlCircle.setVisibility(View.GONE);
            rlComment.setVisibility(View.GONE);
            llRec.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Opens the tapped recommendation's manga or novel detail page with its own book id, using
        // the same source extras as the book detail button.
        recommendAdapter.setOnItemClickListener((adapter, view, i) -> {
            NovelFrame item = recommendAdapter.getItem(i);
            ARouter.getInstance().build(item.isManga() ? "/read/manga/detail" : "/read/novel")
                    .withString("novel_id", String.valueOf(item.getBookId()))
                    .withString("page_from", "书末页")
                    .withString("title_from", "书末页")
                    .withString("expPosition", "4")
                    .navigation();
        });
        // All four fan heads open the same fans list for this book.
        viewFansOne.setOnHeaderClickListener(() -> ARouter.getInstance().build("/read/novel/fans")
                .withString("novel_id", bookId)
                .withString("novel_name", bookName)
                .navigation());
        viewFansTwo.setOnHeaderClickListener(() -> ARouter.getInstance().build("/read/novel/fans")
                .withString("novel_id", bookId)
                .withString("novel_name", bookName)
                .navigation());
        viewFansThree.setOnHeaderClickListener(() -> ARouter.getInstance().build("/read/novel/fans")
                .withString("novel_id", bookId)
                .withString("novel_name", bookName)
                .navigation());
        viewFansFour.setOnHeaderClickListener(() -> ARouter.getInstance().build("/read/novel/fans")
                .withString("novel_id", bookId)
                .withString("novel_name", bookName)
                .navigation());
        // Tracks exposure of recommended books by recording which adapter items enter the visible
        // range of the horizontal list.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When nothing is laid out both positions are NO_POSITION (-1), so every index in
                // the loop is negative and skipped.
                int visibleBeginItem = layoutManager.findFirstVisibleItemPosition();
                int visibleEndItem = layoutManager.findLastVisibleItemPosition();
                String range = visibleBeginItem + "-" + visibleEndItem;
                // Work is done only when the visible range changes. For example, small scrolls
                // that keep items 0 to 2 on screen all produce "0-2" and are ignored after the
                // first.
                if (!TextUtils.equals(lastRange, range)) {
                    lastRange = range;
                    // An empty visibleIds means a first pass, either on first scroll or after a
                    // successful upload, so every currently visible id counts as exposed.
                    if (visibleIds.isEmpty()) {
                        // The loop starts getHeaderLayoutCount() positions before the first visible
                        // position. Indexes outside the adapter's data are skipped, and ids of 0 or less are
                        // never recorded.
                        for (int i = visibleBeginItem - recommendAdapter.getHeaderLayoutCount(); i <= visibleEndItem; i++) {
                            if (i >= 0 && i < recommendAdapter.getData().size()) {
                                if (recommendAdapter.getItem(i).getBookId() > 0) {
                                    visibleIds.add(String.valueOf(recommendAdapter.getItem(i).getBookId()));
                                }
                            }
                        }
                        currentVisibleIds.addAll(visibleIds);
                        exposeIds.addAll(visibleIds);
                    } else {
                        // Diff pass. With visibleIds [A,B,C] and the new range showing [B,C,D],
                        // newIds is [B,C,D], removeAll leaves [D], so only D is added to exposeIds
                        // and visibleIds becomes [B,C,D].
                        currentVisibleIds.clear();
                        for (int i = visibleBeginItem - recommendAdapter.getHeaderLayoutCount(); i <= visibleEndItem; i++) {
                            if (i >= 0 && i < recommendAdapter.getData().size()) {
                                if (recommendAdapter.getItem(i).getBookId() > 0)
                                    currentVisibleIds.add(String.valueOf(recommendAdapter.getItem(i).getBookId()));
                            }
                        }
                        // The full visible set is copied before removeAll strips it down to the
                        // newly shown ids.
                        List<String> newIds = new ArrayList<>(currentVisibleIds);
                        currentVisibleIds.removeAll(visibleIds);
                        exposeIds.addAll(currentVisibleIds);
                        // Fresh copies keep visibleIds and currentVisibleIds from sharing a list,
                        // so clearing one later cannot empty the other.
                        visibleIds = new ArrayList<>(newIds);
                        currentVisibleIds = new ArrayList<>(newIds);
                    }
                }
            }
        });
    }

    /**
     * Builds the recommendation list and the circle banner, then colours every themed view from
     * the current page style, using the same style ImmersionBar read in initBase.
     */
    @Override
    protected void initViews() {
        PageStyle pageStyle = ReadSettingsManager.getInstance().getPageStyle();
        recommendAdapter = new RecommendAdapter(this);
        // Horizontal layout; the scroll listener and onPause read visible positions from this same
        // manager.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(recommendAdapter);
        // The list's scrolling is not passed on as nested scroll to the enclosing scroll view.
        rvList.setNestedScrollingEnabled(false);
        rlContent.setBackgroundColor(ContextCompat.getColor(this, pageStyle.getBgColor()));
        rlTop.setBackgroundColor(ContextCompat.getColor(this, pageStyle.getBgColor()));
        tvState.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvAuto.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvAlso.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        ivBack.setColorFilter(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvKnifeNum.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvMonthNum.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvRecommendNum.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvRewardNum.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvRank.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvCircle.setTextColor(ContextCompat.getColor(this, pageStyle.getFontColor()));
        tvEnd.setTextColor(ContextCompat.getColor(this, pageStyle.getTimeColor()));
        tvReward.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvMonth.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvKnife.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvRecommend.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvEmpty.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvTotal.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvComments.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvShare.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        ivShare.setColorFilter(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        ivComments.setColorFilter(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvComment.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        ivLike.setColorFilter(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvLike.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        tvEmptyTip.setTextColor(ContextCompat.getColor(this, pageStyle.getOptionColor()));
        // Underlines the write-review link through its Paint rather than through styled text.
        tvEmptyWrite.getPaint().setUnderlineText(true);
        // Per-style icons, button backgrounds and accent colours. A style not matched by these
        // four cases keeps the layout's own resources for these views.
        switch (pageStyle) {
            case BG_WHITE: {
                tvUpdate.setTextColor(ContextCompat.getColor(this, R.color.read_color_end_update_white));
                ivSwitch.setImageResource(R.drawable.read_auto_white_selector);
                ivReward.setImageResource(R.drawable.read_end_reward_white);
                ivMonth.setImageResource(R.drawable.read_end_month_white);
                ivKnife.setImageResource(R.drawable.read_end_knife_white);
                ivRecommend.setImageResource(R.drawable.read_end_recommend_white);
                tvShelf.setBackgroundResource(R.drawable.read_end_shelf_button_white);
                tvDetail.setBackgroundResource(R.drawable.read_end_detail_button_white);
                tvShelf.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_white));
                tvEmptyWrite.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_white));
                tvDetail.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                ivFansArrow.setImageResource(R.drawable.icon_arrow_white);
                ivComments.setImageResource(R.drawable.icon_arrow_white);
                ivFrame.setImageResource(R.drawable.read_end_frame_white);
                ivCommentBg.setBackgroundResource(R.drawable.read_end_comment_bg_white);
                llCircleEmpty.setBackgroundResource(R.drawable.read_end_comment_bg_white);
                ivEmpty.setImageResource(R.drawable.read_comment_empty);
                break;
            }
            case BG_YELLOW: {
                tvUpdate.setTextColor(ContextCompat.getColor(this, R.color.read_color_end_update_yellow));
                ivSwitch.setImageResource(R.drawable.read_auto_yellow_selector);
                ivReward.setImageResource(R.drawable.read_end_reward_yellow);
                ivMonth.setImageResource(R.drawable.read_end_month_yellow);
                ivKnife.setImageResource(R.drawable.read_end_knife_yellow);
                ivRecommend.setImageResource(R.drawable.icon_recommend_yellow);
                tvShelf.setBackgroundResource(R.drawable.read_end_shelf_button_yellow);
                tvDetail.setBackgroundResource(R.drawable.read_end_detail_button_yellow);
                tvShelf.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_yellow));
                tvEmptyWrite.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_yellow));
                tvDetail.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                ivFansArrow.setImageResource(R.drawable.read_subscribe_arrow_yellow);
                ivComments.setImageResource(R.drawable.read_subscribe_arrow_yellow);
                ivFrame.setImageResource(R.drawable.read_end_frame_yellow);
                ivCommentBg.setBackgroundResource(R.drawable.read_end_comment_bg_yellow);
                llCircleEmpty.setBackgroundResource(R.drawable.read_end_comment_bg_yellow);
                ivEmpty.setImageResource(R.drawable.read_comment_empty);
                break;
            }
            case BG_GREEN: {
                tvUpdate.setTextColor(ContextCompat.getColor(this, R.color.read_color_end_update_green));
                ivSwitch.setImageResource(R.drawable.read_auto_green_selector);
                ivReward.setImageResource(R.drawable.read_end_reward_green);
                ivMonth.setImageResource(R.drawable.read_end_month_green);
                ivKnife.setImageResource(R.drawable.read_end_knife_green);
                ivRecommend.setImageResource(R.drawable.read_end_recommend_green);
                tvShelf.setBackgroundResource(R.drawable.read_end_shelf_button_green);
                tvDetail.setBackgroundResource(R.drawable.read_end_detail_button_green);
                tvShelf.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_green));
                tvEmptyWrite.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_green));
                tvDetail.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                ivFansArrow.setImageResource(R.drawable.read_subscribe_arrow_green);
                ivComments.setImageResource(R.drawable.read_subscribe_arrow_green);
                ivFrame.setImageResource(R.drawable.read_end_frame_green);
                ivCommentBg.setBackgroundResource(R.drawable.read_end_comment_bg_green);
                llCircleEmpty.setBackgroundResource(R.drawable.read_end_comment_bg_green);
                ivEmpty.setImageResource(R.drawable.read_comment_empty);
                break;
            }
            // Night is the only style that also changes the empty-circle image and uses a night
            // text colour for the detail button.
            case BG_NIGHT: {
                tvUpdate.setTextColor(ContextCompat.getColor(this, R.color.read_color_end_update_night));
                ivSwitch.setImageResource(R.drawable.read_auto_night_selector);
                ivReward.setImageResource(R.drawable.read_end_reward_night);
                ivMonth.setImageResource(R.drawable.read_end_month_night);
                ivKnife.setImageResource(R.drawable.read_end_knife_night);
                ivRecommend.setImageResource(R.drawable.read_end_recommend_night);
                tvShelf.setBackgroundResource(R.drawable.read_end_shelf_button_night);
                tvDetail.setBackgroundResource(R.drawable.read_end_detail_button_night);
                tvShelf.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_night));
                tvEmptyWrite.setTextColor(ContextCompat.getColor(this, R.color.read_color_subscribe_stroke_night));
                tvDetail.setTextColor(ContextCompat.getColor(this, R.color.text_style_white_night));
                ivFansArrow.setImageResource(R.drawable.icon_arrow_night);
                ivComments.setImageResource(R.drawable.icon_arrow_night);
                ivFrame.setImageResource(R.drawable.read_end_frame_night);
                ivCommentBg.setBackgroundResource(R.drawable.read_end_comment_bg_night);
                llCircleEmpty.setBackgroundResource(R.drawable.read_end_comment_bg_night);
                ivEmpty.setImageResource(R.drawable.read_comment_empty_night);
                break;
            }
        }
        // The banner rotates every 4000 ms with a circle indicator coloured from the page style.
        EndCircleAdapter endCircleAdapter = new EndCircleAdapter(this);
        circleAdapter = endCircleAdapter;
        bannerCircle.setAdapter(endCircleAdapter)
                .setIndicator(new CircleIndicator(this))
                .setIndicatorSelectedColor(ContextCompat.getColor(this, pageStyle.getIndicatorSelected()))
                .setIndicatorNormalColor(ContextCompat.getColor(this, pageStyle.getIndicatorNormal()))
                .setLoopTime(4000L)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position >= 0 && position < circleAdapter.getItemCount()) {
                            Blog data = circleAdapter.getData(position);
                            currentBlog = data;
                            currentIndex = position;
                            // The like icon's selected state comes from isLike, while the like
                            // click decides on or off from isThumb, so both flags affect the like
                            // row.
                            ivLike.setSelected(data.isLike());
                            tvLike.setText(data.getThumbNum() == 0 ? "点赞" : FormatUtils.formatCount(data.getThumbNum()));
                            tvShare.setText(data.getShareNum() > 0 ? FormatUtils.formatCount(data.getShareNum()) : "分享");
                            tvComment.setText(data.getReplyNum() == 0 ? "评论" : FormatUtils.formatCount(data.getReplyNum()));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setOnBannerListener((object, position) -> {
                    if (object != null && object instanceof Blog) {
                        Blog blog = (Blog) object;
                        ARouter.getInstance().build("/community/blog/detail")
                                .withInt("postId", blog.getPostId())
                                .navigation();
                    }
                });
    }

    /**
     * Event code 35 closes the last opened gift dialog if it is still showing.
     */
    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        if (event.getCode() == 35) {
            if (giftDialog != null && giftDialog.isShow()) {
                giftDialog.dismiss();
            }
        }
    }

    /**
     * Presenter callback after an auto-subscribe request; it sets the field and the switch
     * together so the next click sends the opposite value.
     */
    @Override
    public void onAutoSubscribeReset(boolean isSelect) {
        autoSubscribe = isSelect;
        ivSwitch.setSelected(isSelect);
    }

    /**
     * Handles every bound click in one method; the annotation binds through R2 ids while the
     * branches compare against R ids.
     */
    @OnClick({R2.id.iv_switch, R2.id.ll_reward, R2.id.iv_end_back, R2.id.ll_knife, R2.id.ll_month,
            R2.id.ll_recommend, R2.id.iv_fans_arrow, R2.id.tv_shelf, R2.id.tv_detail, R2.id.tv_comments,
            R2.id.iv_comments, R2.id.ll_share, R2.id.ll_comment, R2.id.ll_like, R2.id.tv_empty_write, R2.id.rl_fans})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_switch) {
            // Sends the toggle target without changing local state. For example, with
            // autoSubscribe true it sends "0" and false, and the switch changes only when
            // onAutoSubscribeReset reports back.
            getPresenter().setAutoSubscribe("2", bookId, autoSubscribe ? "0" : "1", !autoSubscribe);
        } else if (view.getId() == R.id.ll_reward) {
            // The four gift buttons open the same dialog with types 0 to 3. Each passes a callback
            // that reloads the detail counts shortly after a gift, and each replaces giftDialog.
            giftDialog = new GiftDialog(this, 0, bookId, this::postRefreshAfterRewardGift);
            DialogShower.showBottomDialog(this, true, giftDialog);
        } else if (view.getId() == R.id.ll_knife) {
            giftDialog = new GiftDialog(this, 1, bookId, this::postRefreshAfterKnifeGift);
            DialogShower.showBottomDialog(this, true, giftDialog);
        } else if (view.getId() == R.id.ll_month) {
            giftDialog = new GiftDialog(this, 2, bookId, this::postRefreshAfterMonthGift);
            DialogShower.showBottomDialog(this, true, giftDialog);
        } else if (view.getId() == R.id.ll_recommend) {
            giftDialog = new GiftDialog(this, 3, bookId, this::postRefreshAfterRecommendGift);
            DialogShower.showBottomDialog(this, true, giftDialog);
        } else if (view.getId() == R.id.iv_end_back) {
            finish();
        } else if (view.getId() == R.id.iv_fans_arrow || view.getId() == R.id.rl_fans) {
            ARouter.getInstance().build("/read/novel/fans")
                    .withString("novel_id", bookId)
                    .withString("novel_name", bookName)
                    .navigation();
        } else if (view.getId() == R.id.tv_shelf) {
            // Goes to the home route, and posts event code 19 only once navigation has arrived.
            ARouter.getInstance().build("/home/home").navigation(this, new RouteCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    EventBusHelper.post(new Event<>(19));
                }
            });
        } else if (view.getId() == R.id.tv_detail) {
            // Same routes and source extras as a recommended-item click, but with this book's id.
            ARouter.getInstance().build(isManga ? "/read/manga/detail" : "/read/novel")
                    .withString("novel_id", bookId)
                    .withString("page_from", "书末页")
                    .withString("title_from", "书末页")
                    .withString("expPosition", "4")
                    .navigation();
        } else if (view.getId() == R.id.tv_comments || view.getId() == R.id.iv_comments) {
            ARouter.getInstance().build("/community/tag/circle")
                    .withString("novel_id", bookId)
                    .navigation();
        } else if (view.getId() == R.id.ll_share) {
            // The index is captured now, so the share result refers to the post shown at click
            // time even if the banner moves on. The post is read from the banner adapter at that
            // index, and onShareSucc reloads the list.
            if (currentBlog != null && currentIndex != -1) {
                int index = currentIndex;
                Blog blog = (Blog) bannerCircle.getAdapter().getData(index);
                DialogShower.showBottomDialogDefault(this, new ShareBlogDialog(this, blog, this, new BaseBottomDialog.OnCommonListener() {
                    @Override
                    public void onConfirm() {
                        getPresenter().sharePost(blog.getPostId(), index);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
            }
        } else if (view.getId() == R.id.ll_comment) {
            // Opens the current post's detail page with the scroll flag set to true.
            if (currentBlog != null)
                ARouter.getInstance().build("/community/blog/detail")
                        .withInt("postId", currentBlog.getPostId())
                        .withBoolean("scroll", true)
                        .navigation();
        } else if (view.getId() == R.id.ll_like) {
            // Blocks a second request for a post whose like is still pending. isThumb decides the
            // direction: already thumbed sends an unlike (false), otherwise a like (true). The id
            // stays blocked until a callback removes the same String.valueOf(postId) value.
            if (currentBlog != null && currentIndex != -1 && currentIndex < blogs.size()) {
                int position = currentIndex;
                Blog blog = blogs.get(position);
                if (!likingIds.contains(String.valueOf(blog.getPostId()))) {
                    likingIds.add(String.valueOf(blog.getPostId()));
                    if (blog.isThumb()) {
                        getPresenter().likeComment(blog.getPostId(), position, false);
                    } else {
                        getPresenter().likeComment(blog.getPostId(), position, true);
                    }
                }
            }
        } else if (view.getId() == R.id.tv_empty_write) {
            // Opens the book's circle page with is_post true.
            ARouter.getInstance().build("/community/tag/circle")
                    .withString("novel_id", bookId)
                    .withBoolean("is_post", true)
                    .navigation();
        }
    }

    /**
     * Each gift callback waits 150 ms on tvReward's message queue before reloading the book
     * detail, so the reward, month, knife and recommend counts are refreshed from the server.
     */
    private void postRefreshAfterMonthGift() {
        tvReward.postDelayed(this::refreshAfterMonthGift, 150);
    }

    private void refreshAfterMonthGift() {
        getPresenter().loadNovelDetail(bookId);
    }

    /**
     * Same 150 ms delayed reload, used by the recommend gift dialog.
     */
    private void postRefreshAfterRecommendGift() {
        tvReward.postDelayed(this::refreshAfterRecommendGift, 150);
    }

    private void refreshAfterRecommendGift() {
        getPresenter().loadNovelDetail(bookId);
    }

    /**
     * Same 150 ms delayed reload, used by the reward gift dialog.
     */
    private void postRefreshAfterRewardGift() {
        tvReward.postDelayed(this::refreshAfterRewardGift, 150);
    }

    private void refreshAfterRewardGift() {
        getPresenter().loadNovelDetail(bookId);
    }

    /**
     * Same 150 ms delayed reload, used by the knife gift dialog.
     */
    private void postRefreshAfterKnifeGift() {
        tvReward.postDelayed(this::refreshAfterKnifeGift, 150);
    }

    private void refreshAfterKnifeGift() {
        getPresenter().loadNovelDetail(bookId);
    }

    /**
     * Reloads the whole post list instead of bumping the share count; onListResult then resets the
     * banner selection to the first post.
     */
    @Override
    public void onShareSucc(int position) {
        getPresenter().loadBlogs(bookId);
    }

    /**
     * Adjusts the thumb count locally instead of reloading. The bounds check covers a list that
     * was replaced while the request was pending. The stats row is rebound only if that post is
     * still the shown page. The id is released in every case.
     */
    @Override
    public void onLikeSucc(int position, String blogId, boolean like) {
        if (position >= 0 && position < blogs.size()) {
            if (like) {
                blogs.get(position).addThumb();
            } else {
                blogs.get(position).removeThumb();
            }
            bannerCircle.getAdapter().notifyItemChanged(position);
            if (position == currentIndex)
                bindBlogStats(blogs.get(position));
        }
        likingIds.remove(blogId);
    }

    @Override
    public void onLikeError(String blogId) {
        likingIds.remove(blogId);
    }

    @Override
    public void onFansList(ArrayList<UserFans> list) {
        if (list != null && list.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            tvTotal.setVisibility(View.VISIBLE);
            tvTotal.setText("共" + list.size() + "位粉丝");
            if (list.size() > 0) {
                viewFansOne.setVisibility(View.VISIBLE);
                viewFansOne.loadHead(list.get(0).getImgUrl(), "",
                        String.valueOf(list.get(0).getCmUserId()), false, false);
            }
            if (list.size() > 1) {
                viewFansTwo.setVisibility(View.VISIBLE);
                viewFansTwo.loadHead(list.get(1).getImgUrl(), "",
                        String.valueOf(list.get(1).getCmUserId()), false, false);
            }
            if (list.size() > 2) {
                viewFansThree.setVisibility(View.VISIBLE);
                viewFansThree.loadHead(list.get(2).getImgUrl(), "",
                        String.valueOf(list.get(2).getCmUserId()), false, false);
            }
            if (list.size() > 3) {
                viewFansFour.setVisibility(View.VISIBLE);
                viewFansFour.loadHead(list.get(3).getImgUrl(), "",
                        String.valueOf(list.get(3).getCmUserId()), false, false);
            }
        } else {
            // A null or empty list shows the empty text in place of the total.
            tvEmpty.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFansError() {

    }

    @Override
    public void onListResult(ArrayList<Blog> list) {
        if (!AppSettings.getInstance().isModeYoung())
            rlCircle.setVisibility(View.VISIBLE);
        if (list != null && !list.isEmpty()) {
            blogs.clear();
            blogs.addAll(list);
            bannerCircle.setDatas(blogs);
            bindBlogStats(list.get(0));
            currentBlog = list.get(0);
            currentIndex = 0;
            // The comment label counts the posts in this response, not a server-side total.
            tvComments.setText("评论(" + list.size() + ")");
            llCircleEmpty.setVisibility(View.GONE);
            rlCircleContent.setVisibility(View.VISIBLE);
        } else {
            rlCircleContent.setVisibility(View.GONE);
            llCircleEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListError() {

    }

    @Override
    public void onRecBooks(ArrayList<NovelFrame> list) {
        recommendAdapter.setList(list);
    }

    @Override
    public void onNovelDetail(NovelDetail response) {
        isEnd = TextUtils.equals(response.getEndState(), "1");
        autoSubscribe = response.isAuto();
        lastChapter = response.getLatestChapterName();
        tvState.setText(isManga ? isEnd ? "已完结" : "未完待续" : isEnd ? "全书完" : "未完待续");
        tvUpdate.setText(isManga ? isEnd ? "本漫画已完结" : lastChapter : isEnd ? "本书已完结" : lastChapter);
        ivSwitch.setSelected(autoSubscribe);
        tvRewardNum.setText(FormatUtils.formatCount(response.getRewardAmount()));
        tvMonthNum.setText(FormatUtils.formatCount(response.getTotalMonthCount()));
        tvKnifeNum.setText(FormatUtils.formatCount(response.getBladeCount()));
        tvRecommendNum.setText(FormatUtils.formatCount(response.getTicketDayCount()));
    }

    @Override
    public void onNovelError(Throwable t) {
        ToastUtils.showShort(t.getMessage());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Applies one post's counts to the like, share and comment row: zero thumbs or replies show
     * the plain label, and a share count shows only when above zero. For example, thumbNum 1200
     * shows FormatUtils.formatCount(1200).
     */
    private void bindBlogStats(Blog blog) {
        ivLike.setSelected(blog.isLike());
        tvLike.setText(blog.getThumbNum() == 0 ? "点赞" : FormatUtils.formatCount(blog.getThumbNum()));
        tvShare.setText(blog.getShareNum() > 0 ? FormatUtils.formatCount(blog.getShareNum()) : "分享");
        tvComment.setText(blog.getReplyNum() == 0 ? "评论" : FormatUtils.formatCount(blog.getReplyNum()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exposeIds.isEmpty()) {
            if (recommendAdapter != null && recommendAdapter.getData().size() > 0) {
                int visibleBeginItem = layoutManager.findFirstVisibleItemPosition();
                int visibleEndItem = layoutManager.findLastVisibleItemPosition();
                if (visibleEndItem > 0 && visibleBeginItem >= 0) {
                    for (int i = visibleBeginItem - recommendAdapter.getHeaderLayoutCount(); i <= visibleEndItem; i++) {
                        if (i >= 0 && i < recommendAdapter.getData().size()) {
                            if (recommendAdapter.getItem(i).getBookId() > 0) {
                                visibleIds.add(String.valueOf(recommendAdapter.getItem(i).getBookId()));
                            }
                        }
                    }
                    exposeIds.addAll(visibleIds);
                }
            }
        }
        if (!exposeIds.isEmpty()) {
            // "4" is passed as the upload's source value, the same string the detail routes send
            // as expPosition.
            ExposeManager.getInstance().uploadExpose(exposeIds, "4", new ExposeManager.OnUploadListener() {
                @Override
                public void onSucc() {
                    exposeIds.clear();
                    currentVisibleIds.clear();
                    visibleIds.clear();
                    lastRange = "";
                }
            });
        }
    }
}
