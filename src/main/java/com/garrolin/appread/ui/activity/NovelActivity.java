/*
 * Shows a book's detail page, reached through the /read/novel route: header info, tags, gift
 * counters, author, circle posts in a banner, fans, two horizontal recommendation lists, and read,
 * shelf, download and pay actions. The activity is the view of NovelPresenter. It requests data in
 * initData, onResume and pull-to-refresh, and the NovelContract.IView callbacks below store the
 * results in fields such as novelDetail, chapters, blogList, readRecord and readChapter, which the
 * click handlers read later. For each recommendation list, a scroll listener queues newly visible
 * book ids, and these are uploaded when the section leaves the screen, on refresh or on pause. The
 * chapters list is shared with DownloadStateTask, which works out the download button state on a
 * worker thread.
 */
package com.garrolin.appread.ui.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.ui.adapter.NovelFansAdapter;
import com.garrolin.appread.ui.adapter.NovelRecAdapter;
import com.garrolin.appread.ui.adapter.NovelTagAdapter;
import com.garrolin.appread.ui.adapter.banner.NovelCircleAdapter;
import com.garrolin.appread.ui.contract.NovelContract;
import com.garrolin.appread.ui.dialog.GiftDialog;
import com.garrolin.appread.ui.dialog.ShareNovelDialog;
import com.garrolin.appread.ui.presenter.NovelPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.decoration.HorizontalDeco;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.text.MyExpandTextView;
import com.garrolin.libservice.component.wife.LuckyFloating;
import com.garrolin.libservice.helper.manager.AuthorWordCache;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.DrawCacheManager;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.community.UserFans;
import com.garrolin.libservice.server.entity.home.MessageBody;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.PayResult;
import com.garrolin.libservice.server.entity.read.AuthorInfo;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.ui.dialog.ReportDialog;
import com.garrolin.libservice.ui.dialog.ShareBlogDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import app.dialog.DialogShower;

import dateutil.DateFormatter;

import j3.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmField;

import format.FormatUtils;

import statistics.StatisticsHelper;

import app.state.AppConfig;
import app.state.AppSettings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 小说页
 */
@Route(path = "/read/novel")
public class NovelActivity extends BasePresenterActivity<NovelPresenter> implements NovelContract.IView {

    /**
     * Views below are injected by ButterKnife from read_activity_novel and are matched by resource
     * id.
     */
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.tv_name_bar)
    TextView tvNameBar;
    @BindView(R2.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.iv_poster)
    ImageView ivPoster;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_author_top)
    TextView tvAuthorTop;
    @BindView(R2.id.tv_right)
    TextView tvRight;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.tv_frame)
    TextView tvFrame;
    @BindView(R2.id.tv_desc)
    MyExpandTextView tvDesc;
    @BindView(R2.id.rv_tags)
    MyRecyclerView rvTags;
    @BindView(R2.id.ll_reward)
    LinearLayout llReward;
    @BindView(R2.id.tv_reward)
    TextView tvReward;
    @BindView(R2.id.ll_knife)
    LinearLayout llKnife;
    @BindView(R2.id.tv_knife)
    TextView tvKnife;
    @BindView(R2.id.ll_month)
    LinearLayout llMonth;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.ll_rec)
    LinearLayout llRec;
    @BindView(R2.id.tv_rec)
    TextView tvRec;
    @BindView(R2.id.ll_author)
    LinearLayout llAuthor;
    @BindView(R2.id.iv_author)
    ImageView ivAuthor;
    @BindView(R2.id.tv_author)
    TextView tvAuthor;
    @BindView(R2.id.tv_author_desc)
    TextView tvAuthorDesc;
    @BindView(R2.id.tv_chapters)
    TextView tvChapters;
    @BindView(R2.id.tv_update)
    TextView tvUpdate;
    @BindView(6339)
    LinearLayout llAccount;
    @BindView(6334)
    View lineAccount;
    @BindView(R2.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R2.id.rl_circle)
    RelativeLayout rlCircle;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.tv_circle_empty)
    TextView tvCircleEmpty;
    @BindView(R2.id.tv_comments)
    TextView tvComments;
    @BindView(R2.id.ll_fans)
    LinearLayout llFans;
    @BindView(R2.id.rv_fans)
    MyRecyclerView rvFans;
    @BindView(R2.id.tv_fans_empty)
    TextView tvFansEmpty;
    @BindView(R2.id.tv_fans)
    TextView tvFans;
    @BindView(R2.id.rv_recommend)
    MyRecyclerView rvRec;
    @BindView(R2.id.tv_download)
    TextView tvDownload;
    @BindView(R2.id.ll_read)
    RelativeLayout llRead;
    @BindView(R2.id.sc_view)
    NestedScrollView scView;
    @BindView(R2.id.iv_member)
    ImageView ivMember;
    @BindView(R2.id.banner)
    Banner<Blog, NovelCircleAdapter> mBanner;
    @BindView(R2.id.v_floating)
    LuckyFloating viewFloating;
    @BindView(6414)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    @BindView(R2.id.tv_shell)
    TextView tvShell;
    @BindView(R2.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R2.id.tv_hour)
    TextView tvHour;
    @BindView(R2.id.tv_min)
    TextView tvMin;
    @BindView(R2.id.tv_sec)
    TextView tvSec;
    @BindView(R2.id.ll_count)
    LinearLayout llCount;
    @BindView(R2.id.rv_shortage)
    MyRecyclerView rvShortage;
    @BindView(R2.id.iv_frame_rec)
    ImageView ivFrameRec;
    @BindView(R2.id.rl_short)
    RelativeLayout rlShort;
    @BindView(R2.id.rl_rec)
    RelativeLayout rlrec;
    @BindView(R2.id.iv_shortage_rec)
    ImageView ivShortageRec;
    @BindView(R2.id.tv_read)
    TextView tvRead;
    @BindView(R2.id.tv_read_free)
    TextView tvReadFree;
    @BindView(R2.id.tv_lowest)
    TextView tvLowest;

    /**
     * These fields are filled from intent extras by NovelActivity$$ARouter$$Autowired. novelId
     * goes to every presenter load and is also parsed as an int for the read-record lookup, so a
     * non-numeric id leaves readRecord unset.
     */
    @Autowired(name = "novel_id")
    @JvmField
    String novelId;
    @Autowired(name = "page_from")
    @JvmField
    String pageFrom;
    @Autowired(name = "expPosition")
    @JvmField
    String expPosition;
    @Autowired(name = "title_from")
    @JvmField
    String titleFrom;

    /**
     * Scroll offset in pixels, 201dp converted for the device density, beyond which the top bar
     * turns from transparent with white icons to white with dark icons; it is computed once when
     * the class loads.
     */
    public static final int scrollThreshold = SizeUtils.dp2px(201f);


    private NovelTagAdapter tagAdapter;
    private NovelFansAdapter fansAdapter;
    private NovelCircleAdapter circleAdapter;

    private LinearLayoutManager recLayoutManager;
    private NovelRecAdapter recAdapter;
    /**
     * Package-private and kept as the same list object for the activity's life, because
     * DownloadStateTask reads it through its activity reference; onChapters refills it in place.
     */
    List<Chapter> chapters;
    private LinearLayoutManager shortageLayoutManager;
    private NovelRecAdapter shortageAdapter;

    /**
     * Null until the first onDetailSucc; click handlers that need book data return or do nothing
     * while it is null.
     */
    private NovelDetail novelDetail;
    /**
     * Set only by the first successful detail load, and that same step sends the one-time
     * book-detail statistic.
     */
    private String novelName;

    private List<Blog> blogList;
    private Blog currentBlog;
    private UserAccount userAccount;
    private ReadRecord readRecord;
    private Chapter readChapter;

    /**
     * Exposure bookkeeping for the recommend list, mirrored by the shortage fields. visibleIds
     * holds the ids on screen at the last range change, exposedIds is scratch space for the new
     * range, pendingExpose queues ids waiting for upload, and lastRange ("first-last") lets
     * scrolls that keep the same visible positions skip all of this.
     */
    private List<String> recVisibleIds = new ArrayList<>();
    private List<String> shortageVisibleIds = new ArrayList<>();
    private List<String> recExposedIds = new ArrayList<>();
    private ArrayList<String> shortageExposedIds = new ArrayList<>();
    private ArrayList<String> recPendingExpose = new ArrayList<>();
    private ArrayList<String> shortagePendingExpose = new ArrayList<>();
    private String recLastRange = "";
    private String shortageLastRange = "";

    private GiftDialog giftDialog;

    /**
     * True while the top bar is transparent with white icons. onScrollChanged flips it only when
     * the scroll crosses scrollThreshold, so the bar restyling runs once per crossing.
     */
    private boolean darkBar = true;
    /**
     * Position of the banner page whose blog the like, share and comment buttons act on; -1 means
     * no page has been chosen yet.
     */
    private int bannerIndex = -1;

    /**
     * Post ids with a like request in flight. A repeat tap on the same post is ignored until
     * onLikeSucc or onLikeError removes the id.
     */
    private List<String> likingBlogIds = new ArrayList<>();
    private ShareNovelDialog shareDialog;

    /**
     * Whether the shortage and recommend sections were on screen at the last scroll; a change from
     * true to false triggers an exposure upload.
     */
    private boolean shortageShown = false, recShown = false;

    private static final int MSG_PAY_RESULT = 1;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the activity, the main thread. payWithAlipay runs on a worker thread and posts its
     * result here, so the toast is shown on the main thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_RESULT) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only a result status of "9000" is treated as success; every other status shows
                // the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功！");
                } else {
                    ToastUtils.showShort("支付失败，请重试!");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.read_activity_novel;
    }

    @Override
    protected void initData() {
        // Allocates blogList and chapters so later callbacks can fill them in place. It then
        // starts the loads that don't need the read record; detail, chapters, fans and blogs are
        // loaded in onResume instead.
        super.initData();
        blogList = new ArrayList<>();
        chapters = new ArrayList<>();
        getPresenter().loadDefaultRecommendBooks(novelId);
        getPresenter().loadShortage(novelId);
        DrawCacheManager.getInstance().loadDrawsByNovel(novelId);
        AuthorWordCache.getInstance().loadWordsByNovel(novelId);
        // A book click is reported only when the caller passed an expPosition. Recommendation taps
        // on this page pass "3" when they open another book.
        if (!TextUtils.isEmpty(expPosition))
            getPresenter().reportBookClick(novelId, expPosition);
    }

    @Override
    protected void initListeners() {
        // Uses tagAdapter, recAdapter, shortageAdapter and both layout managers, so initViews must
        // already have created them or these calls throw a NullPointerException.
        super.initListeners();
        mFreshView.setOnRefreshListener(this::onRefreshRequested);
        scView.setOnScrollChangeListener(this::onScrollChanged);
        tagAdapter.setOnItemClickListener(this::onTagItemClick);
        recAdapter.setOnItemClickListener(this::onRecItemClick);
        shortageAdapter.setOnItemClickListener(this::onShortageItemClick);
        rvRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times per gesture. The range string makes calls that leave
                // the visible positions unchanged return without touching the lists.
                int first = recLayoutManager.findFirstVisibleItemPosition();
                int last = recLayoutManager.findLastVisibleItemPosition();
                String range = first + "-" + last;
                if (!TextUtils.equals(recLastRange, range)) {
                    recLastRange = range;

                    // First range after a reset: each visible item with a positive book id is
                    // recorded as visible and queued. Example: positions 0-2 with ids 11, 12 and
                    // 13 queue all three.
                    if (recVisibleIds.isEmpty()) {
                        for (int j = first; j <= last; j++) {
                            // The bounds check guards against RecyclerView.NO_POSITION (-1) when
                            // nothing is laid out, and against positions beyond the adapter data.
                            if (j >= 0 && j < recAdapter.getData().size()) {
                                if (recAdapter.getItem(j).getBookId() > 0)
                                    recVisibleIds.add(String.valueOf(recAdapter.getItem(j).getBookId()));
                            }
                        }
                        recExposedIds.addAll(recVisibleIds);
                        recPendingExpose.addAll(recVisibleIds);
                    } else {
                        // Later ranges queue only ids that were not visible before. Example: with
                        // 11, 12, 13 visible, the range 1-3 shows 12, 13, 14. exposedIds becomes
                        // 12, 13, 14, removeAll leaves 14, and 14 is queued; both lists then
                        // become 12, 13, 14. An id that scrolls out and back in is queued again.
                        recExposedIds.clear();
                        for (int j = first; j <= last; j++) {
                            if (j >= 0 && j < recAdapter.getData().size()) {
                                if (recAdapter.getItem(j).getBookId() > 0)
                                    recExposedIds.add(String.valueOf(recAdapter.getItem(j).getBookId()));
                            }
                        }
                        List<String> temp = new ArrayList<>(recExposedIds);
                        recExposedIds.removeAll(recVisibleIds);
                        recPendingExpose.addAll(recExposedIds);
                        recVisibleIds = new ArrayList<>(temp);
                        recExposedIds = new ArrayList<>(temp);
                    }
                }
            }
        });

        // Same exposure bookkeeping as the recommend listener, applied to the shortage list and
        // its own fields.
        rvShortage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = shortageLayoutManager.findFirstVisibleItemPosition();
                int last = shortageLayoutManager.findLastVisibleItemPosition();
                String range = first + "-" + last;
                if (!TextUtils.equals(shortageLastRange, range)) {
                    shortageLastRange = range;

                    if (shortageVisibleIds.isEmpty()) {
                        for (int j = first; j <= last; j++) {
                            if (j >= 0 && j < shortageAdapter.getData().size()) {
                                if (shortageAdapter.getItem(j).getBookId() > 0)
                                    shortageVisibleIds.add(String.valueOf(shortageAdapter.getItem(j).getBookId()));
                            }
                        }
                        shortageExposedIds.addAll(shortageVisibleIds);
                        shortagePendingExpose.addAll(shortageVisibleIds);
                    } else {
                        shortageExposedIds.clear();
                        for (int j = first; j <= last; j++) {
                            if (j >= 0 && j < shortageAdapter.getData().size()) {
                                if (shortageAdapter.getItem(j).getBookId() > 0)
                                    shortageExposedIds.add(String.valueOf(shortageAdapter.getItem(j).getBookId()));
                            }
                        }
                        List<String> temp = new ArrayList<>(shortageExposedIds);
                        shortageExposedIds.removeAll(shortageVisibleIds);
                        shortagePendingExpose.addAll(shortageExposedIds);
                        shortageVisibleIds = new ArrayList<>(temp);
                        shortageExposedIds = new ArrayList<>(temp);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Makes the status bar transparent with light icons, which matches the initial darkBar
        // state of true.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color.color_trans).init();
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // The header is 245dp plus the status bar height, so it also covers the transparent status
        // bar area above it.
        layoutParams.height = SizeUtils.dp2px(245f) + ImmersionBar.getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);

        tagAdapter = new NovelTagAdapter(this);
        rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTags.setAdapter(tagAdapter);
        rvTags.addItemDecoration(new HorizontalDeco(0, 7));
        fansAdapter = new NovelFansAdapter(this);
        rvFans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFans.setAdapter(fansAdapter);
        recAdapter = new NovelRecAdapter(this);
        recLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRec.setLayoutManager(recLayoutManager);
        rvRec.setAdapter(recAdapter);
        rvRec.addItemDecoration(new HorizontalDeco(0, 7));

        shortageAdapter = new NovelRecAdapter(this);
        shortageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvShortage.setLayoutManager(shortageLayoutManager);
        rvShortage.setAdapter(shortageAdapter);
        rvShortage.addItemDecoration(new HorizontalDeco(0, 7));

        // The circle section is hidden on a special channel; the isModeYoung branch below hides it
        // as well.
        if (AppConfig.getInstance().isSpecialChannel())
            llCircle.setVisibility(View.GONE);
        circleAdapter = new NovelCircleAdapter(this);
        // The banner turns pages every 4000 ms. The page listener keeps currentBlog, bannerIndex
        // and the like, share and comment labels in step with the page shown.
        mBanner.setAdapter(circleAdapter).setIndicator(new CircleIndicator(this))
                .setLoopTime(4000)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The position is checked against the item count before reading data. A
                        // zero like or comment count shows the plain label instead of 0, and a
                        // share count shows only when it is positive.
                        if (position >= 0 && position < circleAdapter.getItemCount()) {
                            Blog nowBlog = circleAdapter.getData(position);
                            currentBlog = nowBlog;
                            bannerIndex = position;
                            tvLike.setSelected(nowBlog.isLike());
                            tvLike.setText(nowBlog.getThumbNum() == 0 ? "点赞" : FormatUtils.formatCount(nowBlog.getThumbNum()));
                            tvShare.setText(nowBlog.getShareNum() > 0 ? FormatUtils.formatCount((nowBlog.getShareNum())) : "分享");
                            tvComment.setText(nowBlog.getReplyNum() == 0 ? "评论" : FormatUtils.formatCount(nowBlog.getReplyNum()));
                        }
                    }
                })
                .setOnBannerListener((data, position) -> openBlogDetail(data, position));

        // The inner lists leave scrolling to the enclosing NestedScrollView, whose offset drives
        // onScrollChanged.
        rvRec.setNestedScrollingEnabled(false);
        rvShortage.setNestedScrollingEnabled(false);
        rvFans.setNestedScrollingEnabled(false);
        rvTags.setNestedScrollingEnabled(false);
        // When AppSettings reports isModeYoung, the account, tag, circle, fans, recommendation,
        // download and author views are hidden.
        if (AppSettings.getInstance().isModeYoung()) {
            llAccount.setVisibility(View.GONE);
            lineAccount.setVisibility(View.GONE);
            rvTags.setVisibility(View.GONE);
            llCircle.setVisibility(View.GONE);
            llFans.setVisibility(View.GONE);
            rlrec.setVisibility(View.GONE);
            rlShort.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            llAuthor.setVisibility(View.GONE);
            tvAuthorTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // 54: 消息事件
        if (event.getCode() == 54) {
            // The payload is cast to MessageBody. A failed cast or setMessage error is swallowed,
            // and the floating view stays unchanged.
            try {
                viewFloating.setMessage((MessageBody) event.getData());
            } catch (Exception e) {

            }
        }
    }

    /*************点击事件**************/

    private void onRefreshRequested(RefreshLayout refresh) {
        // Queued exposures are uploaded first, because the recommend reloads that follow replace
        // the adapter data. The read record is reloaded before loadChapters so that call gets the
        // latest record. The refresh indicator is ended by onDetailSucc, onDetailError or
        // onRecBooksError.
        uploadRecExposure();
        uploadShortageExposure();
        loadReadRecord();
        getPresenter().loadBookDetail(novelId);
        getPresenter().loadFans(novelId);
        getPresenter().loadCircleBlogs(novelId);
        getPresenter().loadDefaultRecommendBooks(novelId);
        getPresenter().loadShortage(novelId);
        getPresenter().loadChapters(novelId, false, readRecord);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > scrollThreshold) {
            // The bar title is set only when novelDetail exists, so scrolling past the threshold
            // before the first detail load shows the bar without a title.
            if (darkBar) {
                ivShare.clearColorFilter();
                ivBack.clearColorFilter();
                darkBar = false;
                if (novelDetail != null)
                    tvNameBar.setText(novelDetail.getBookName());
                rlBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
                tvNameBar.setVisibility(View.VISIBLE);
                ivBack.setImageResource(R.drawable.read_novel_back_dark);
                ivShare.setImageResource(R.drawable.read_novel_share_dark);
                ImmersionBar.with(this).statusBarColor(R.color.color_white)
                        .statusBarDarkFont(true).init();
            }
        } else {
            if (!darkBar) {
                ivBack.clearColorFilter();
                ivShare.clearColorFilter();
                darkBar = true;
                tvNameBar.setVisibility(View.GONE);
                rlBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_trans));
                ivBack.setImageResource(R.drawable.icon_bar_back_white);
                ivShare.setImageResource(R.drawable.read_novel_share_white);
                ImmersionBar.with(this).statusBarColor(R.color.color_trans)
                        .statusBarDarkFont(false).init();
            }
        }

        // getGlobalVisibleRect returns true when any part of a section is on screen. Each section
        // cycles: the first scroll that shows it sets its flag, and the first scroll that hides it
        // again uploads its queued exposures and clears the flag.
        Rect rectShort = new Rect();
        boolean isShortVisible = rlShort.getGlobalVisibleRect(rectShort);
        Rect rectRec = new Rect();
        boolean isRecVisible = rlrec.getGlobalVisibleRect(rectRec);
        if (!shortageShown) {
            if (isShortVisible) {
                shortageShown = true;
            }
        } else {
            if (!isShortVisible) {
                // 曝光上传逻辑
                uploadShortageExposure();
                shortageShown = false;
            }
        }

        if (!recShown) {
            if (isRecVisible) {
                recShown = true;
            }
        } else {
            if (!isRecVisible) {
                uploadRecExposure();
                recShown = false;
            }
        }
    }

    private void uploadRecExposure() {
        // When nothing is queued but data is present, the current window is collected, so a
        // section seen without any scrolling still reports its items. Collection needs last > 0
        // and first >= 0, so a window holding only position 0, or no window at all, queues
        // nothing.
        if (recPendingExpose.isEmpty() && recAdapter != null && recAdapter.getData().size() > 0) {
            int first = recLayoutManager.findFirstVisibleItemPosition();
            int last = recLayoutManager.findLastVisibleItemPosition();
            if (last > 0 && first >= 0) {
                for (int j = first; j <= last; j++) {
                    if (j >= 0 && j < recAdapter.getData().size()) {
                        if (recAdapter.getItem(j).getBookId() > 0)
                            recVisibleIds.add(String.valueOf(recAdapter.getItem(j).getBookId()));
                    }
                }
                recPendingExpose.addAll(recVisibleIds);
            }
        }

        // Only onSucc is handled. On success all bookkeeping is cleared and recLastRange is reset,
        // so the next scroll takes the empty-visible branch again; until onSucc runs, the ids stay
        // queued for the next call.
        if (!recPendingExpose.isEmpty()) {
            ExposeManager.getInstance().uploadExpose(recPendingExpose, "3", new ExposeManager.OnUploadListener() {
                @Override
                public void onSucc() {
                    recPendingExpose.clear();
                    recExposedIds.clear();
                    recVisibleIds.clear();
                    recLastRange = "";
                }
            });
        }
    }

    /**
     * Same steps as uploadRecExposure, for the shortage list and its fields.
     */
    private void uploadShortageExposure() {
        if (shortagePendingExpose.isEmpty() && shortageAdapter != null && shortageAdapter.getData().size() > 0) {
            int first = shortageLayoutManager.findFirstVisibleItemPosition();
            int last = shortageLayoutManager.findLastVisibleItemPosition();
            if (last > 0 && first >= 0) {
                for (int j = first; j <= last; j++) {
                    if (j >= 0 && j < shortageAdapter.getData().size()) {
                        if (shortageAdapter.getItem(j).getBookId() > 0)
                            shortageVisibleIds.add(String.valueOf(shortageAdapter.getItem(j).getBookId()));
                    }
                }
                shortagePendingExpose.addAll(shortageVisibleIds);
            }
        }

        if (!shortagePendingExpose.isEmpty()) {
            ExposeManager.getInstance().uploadExpose(shortagePendingExpose, "3", new ExposeManager.OnUploadListener() {
                @Override
                public void onSucc() {
                    shortagePendingExpose.clear();
                    shortageExposedIds.clear();
                    shortageVisibleIds.clear();
                    shortageLastRange = "";
                }
            });
        }
    }

    /**
     * Opens the tag detail page; book_type falls back to an empty string while novelDetail has not
     * loaded.
     */
    private void onTagItemClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/community/tag/detail")
                .withString("tagId", tagAdapter.getItem(position).getTagId())
                .withString("tagName", tagAdapter.getItem(position).getTagName())
                .withString("book_type", novelDetail == null ? "" : novelDetail.getBookType())
                .navigation();
    }

    /**
     * Opens the tapped book on the manga or novel detail route, chosen by isManga. It passes this
     * page as the source and expPosition "3", which a newly opened NovelActivity reports through
     * reportBookClick.
     */
    private void onRecItemClick(BaseQuickAdapter adapter, View view, int position) {
        NovelFrame frame = recAdapter.getItem(position);

        ARouter.getInstance().build(frame.isManga() ? "/read/manga/detail" : "/read/novel")
                .withString("novel_id", String.valueOf(frame.getBookId()))
                .withString("page_from", "书籍详情")
                .withString("title_from", "书籍详情")
                .withString("expPosition", "3")
                .navigation();
    }

    /**
     * Same navigation as onRecItemClick, for the shortage list.
     */
    private void onShortageItemClick(BaseQuickAdapter adapter, View view, int position) {
        NovelFrame frame = shortageAdapter.getItem(position);
        ARouter.getInstance().build(frame.isManga() ? "/read/manga/detail" : "/read/novel")
                .withString("novel_id", String.valueOf(frame.getBookId()))
                .withString("page_from", "书籍详情")
                .withString("title_from", "书籍详情")
                .withString("expPosition", "3")
                .navigation();
    }

    @OnClick({R2.id.iv_poster, R2.id.ll_author, R2.id.tv_download, R2.id.tv_read,
            R2.id.ll_read, R2.id.iv_share, R2.id.iv_back, R2.id.tv_fans, R2.id.tv_comments,
            R2.id.tv_shell, R2.id.tv_share, R2.id.rl_like, R2.id.tv_comment, R2.id.tv_author_top,
            R2.id.tv_chapters, R2.id.ll_chapter, R2.id.ll_reward, R2.id.ll_knife, R2.id.ll_month,
            R2.id.ll_rec, R2.id.tv_listen, R2.id.rl_discount})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_fans) {//粉丝
            ARouter.getInstance().build("/read/novel/fans")
                    .withString("novel_id", String.valueOf(novelId))
                    .withString("novel_name", novelName)
                    .navigation();
        } else if (id == R.id.tv_comments) {//评论
            ARouter.getInstance().build("/community/tag/circle")
                    .withString("novel_id", novelId)
                    .navigation();
        } else if (id == R.id.tv_author_top || id == R.id.ll_author) {//作者
            if (novelDetail != null)
                ARouter.getInstance().build("/community/user/page")
                        .withString("user_id", String.valueOf(novelDetail.getAuthorId()))
                        .withBoolean("isAuthor", true)
                        .navigation();
        } else if (id == R.id.tv_chapters || id == R.id.ll_chapter) {//章节
            // Nothing opens without detail. The current chapter is the read record's chapter if
            // one exists, otherwise the first chapter; subscribeAll is true when the fee style
            // equals "2".
            if (novelDetail == null) return;
            ARouter.getInstance().build("/read/chapters")
                    .withString("bookId", novelId)
                    .withString("bookName", novelDetail.getBookName())
                    .withInt("current", readRecord == null ? novelDetail.getFirstChapterId() : readRecord.getChapter_id())
                    .withBoolean("onShelf", novelDetail.isShelf())
                    .withBoolean("isLocal", novelDetail.isLocal())
                    .withBoolean("isLimit", novelDetail.isLimitFree())
                    .withBoolean("isMember", novelDetail.isMember())
                    .withBoolean("subscribeAll", TextUtils.equals(novelDetail.getFeeStyle(), "2"))
                    .navigation();
        } else if (id == R.id.tv_shell) {//加入书架
            // Only a book not yet on the shelf is added; the button is updated later in
            // onShellSucc, not here.
            if (novelDetail == null) return;
            if (!novelDetail.isShelf()) {
                getPresenter().addToShelf(String.valueOf(novelDetail.getBookId()));
                StatisticsHelper.trackAddShelf("书籍详情", "加入书架", String.valueOf(novelDetail.getBookId()),
                        novelDetail.getBookName());
            }
        } else if (id == R.id.tv_read || id == R.id.ll_read || id == R.id.tv_listen) {//立即阅读
            if (novelDetail != null) {
                // With a known readChapter, the reader opens at that chapter, but only when
                // isLocal is true; otherwise a toast is shown. Without readChapter, ChapterManager
                // loads the chapter list behind the loading dialog and shows any non-empty tips.
                // tv_listen takes the same path with isListen set to true.
                if (readChapter != null) {
                    if (!novelDetail.isLocal()) {
                        ToastUtils.showShort("书籍已下架");
                        return;
                    }
                    ARouter.getInstance().build("/read/read")
                            .withString("bookId", novelId)
                            .withSerializable("chapter", readChapter)
                            .withBoolean("isLocal", true)
                            .withString("bookName", novelDetail.getBookName())
                            .withBoolean("subscribeAll", TextUtils.equals(novelDetail.getFeeStyle(), "2"))
                            .withBoolean("isListen", id == R.id.tv_listen)
                            .withBoolean("onShelf", novelDetail.isShelf())
                            .withParcelable("detail", novelDetail)
                            .navigation();
                } else {
                    ChapterManager.getInstance().openChapterListByShelf(false, String.valueOf(novelDetail.getBookId()), "", novelDetail.isLocal(), novelDetail.isShelf(), new ChapterManager.OnChaptersListener() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onEnd(String tips) {
                            dismissLoading();
                            if (!TextUtils.isEmpty(tips))
                                ToastUtils.showShort(tips);
                        }
                    });
                }
            }
        } else if (id == R.id.rl_discount) {//打折
            // Acts only while the discount text is visible. The page it opens depends on the
            // wording of the text: the yearly-VIP offer that onDetailSucc sets leads to /yearVip,
            // and text containing 畅读 leads to /vip?theme=1.
            if (tvDiscount.getVisibility() == View.VISIBLE) {
                if (tvDiscount.getText().toString().contains("包年"))
                    ARouter.getInstance().build("/service/web")
                            .withString("url", "/yearVip")
                            .navigation();
                else if (tvDiscount.getText().toString().contains("畅读"))
                    ARouter.getInstance().build("/service/web")
                            .withString("url", "/vip?theme=1")
                            .navigation();
            }
        } else if (id == R.id.iv_share) {//弹出分享框
            // shareDialog exists only after a detail load, so a tap before then does nothing.
            if (this.novelDetail != null && shareDialog != null)
                DialogShower.showBottomDialogDefault(this, shareDialog);
        } else if (id == R.id.iv_back) {//返回
            exitActivity();
        } else if (id == R.id.tv_share) {//分享
            // The blog and its index are captured when the dialog opens, so confirming shares that
            // post even if the banner has moved on. onShareSucc then reloads the blog list.
            if (currentBlog != null && bannerIndex != -1) {
                Blog blog = (Blog) mBanner.getAdapter().getData(bannerIndex);
                int index = bannerIndex;
                DialogShower.showBottomDialogDefault(this, new ShareBlogDialog(this, blog, this, new BaseBottomDialog.OnCommonListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        getPresenter().sharePost(blog.getPostId(), index);
                    }
                }));
            }
        } else if (id == R.id.tv_comment) {//去讨论
            if (currentBlog != null)
                ARouter.getInstance().build("/community/blog/detail")
                        .withInt("postId", currentBlog.getPostId())
                        .withBoolean("scroll", true)
                        .navigation();
        } else if (id == R.id.rl_like) {//点赞
            // Both guards keep bannerIndex inside blogList. The post id goes into likingBlogIds
            // before the request, so repeat taps are dropped. isThumb picks the direction: an
            // already thumbed post is sent false, any other post true.
            if (currentBlog == null) return;
            if (bannerIndex == -1 || bannerIndex >= blogList.size()) return;
            Blog blog = blogList.get(bannerIndex);
            if (likingBlogIds.contains(String.valueOf(blog.getPostId())))
                return;
            likingBlogIds.add(String.valueOf(blog.getPostId()));
            if (blog.isThumb())
                getPresenter().likeComment(blog.getPostId(), bannerIndex, false);
            else
                getPresenter().likeComment(blog.getPostId(), bannerIndex, true);
        } else if (id == R.id.ll_reward) {//打赏礼物
            // ll_reward, ll_knife, ll_month and ll_rec open GiftDialog with types 0, 1, 2 and 3,
            // each paired with its own callback; the latest dialog is kept in giftDialog.
            DialogShower.showBottomDialog(this, true, giftDialog = new GiftDialog(this, 0, novelId,
                    this::onRewardGift));
        } else if (id == R.id.ll_knife) {
            DialogShower.showBottomDialog(this, true, giftDialog = new GiftDialog(this, 1, novelId,
                    this::onKnifeGift));
        } else if (id == R.id.ll_month) {
            DialogShower.showBottomDialog(this, true, giftDialog = new GiftDialog(this, 2, novelId,
                    this::onMonthGift));
        } else if (id == R.id.ll_rec) {
            DialogShower.showBottomDialog(this, true, giftDialog = new GiftDialog(this, 3, novelId,
                    this::onRecGift));
        }
    }

    /**
     * Banner item click handler: opens the post detail when the item is a Blog, and ignores a null
     * or non-Blog item.
     */
    private static void openBlogDetail(Object p, int i) {
        if (p != null && p instanceof Blog) {
            Blog blog = (Blog) p;
            ARouter.getInstance().build("/community/blog/detail")
                    .withInt("postId", blog.getPostId())
                    .navigation();
        }
    }

    private void onRewardGift() {
        // Callback given to the type 0 GiftDialog. It reloads book detail after 250 ms so the
        // counters show the new totals, and logs the add-shelf statistic for a book not on the
        // shelf.
        tvReward.postDelayed(this::refreshRewardInfo, 250);
        if (novelDetail != null && !novelDetail.isShelf()) {
            StatisticsHelper.trackAddShelf("书籍详情", "打赏加入书架",
                    String.valueOf(novelDetail.getBookId()),
                    novelDetail.getBookName());
        }
    }

    private void onKnifeGift() {
        // Same as onRewardGift, for the type 1 dialog.
        tvReward.postDelayed(this::refreshKnifeInfo, 250);
        if (novelDetail != null && !novelDetail.isShelf()) {
            StatisticsHelper.trackAddShelf("书籍详情", "打赏加入书架",
                    String.valueOf(novelDetail.getBookId()),
                    novelDetail.getBookName());
        }
    }

    private void onMonthGift() {
        // Same as onRewardGift, for the type 2 dialog.
        tvReward.postDelayed(this::refreshMonthInfo, 250);
        if (novelDetail != null && !novelDetail.isShelf()) {
            StatisticsHelper.trackAddShelf("书籍详情", "打赏加入书架",
                    String.valueOf(novelDetail.getBookId()),
                    novelDetail.getBookName());
        }
    }

    private void onRecGift() {
        // Same as onRewardGift, for the type 3 dialog.
        tvReward.postDelayed(this::refreshRecInfo, 250);
        if (novelDetail != null && !novelDetail.isShelf()) {
            StatisticsHelper.trackAddShelf("书籍详情", "打赏加入书架",
                    String.valueOf(novelDetail.getBookId()),
                    novelDetail.getBookName());
        }
    }

    /**************事件回调处理***************/

    private void updateBlogCounts(Blog blog) {
        // Uses the same label rules as onPageSelected, so the counters look the same whether a
        // page is chosen by the banner or refreshed after a like or list load.
        tvLike.setSelected(blog.isLike());
        tvLike.setText(blog.getThumbNum() == 0 ? "点赞" : FormatUtils.formatCount(blog.getThumbNum()));
        tvShare.setText(blog.getShareNum() > 0 ? FormatUtils.formatCount((blog.getShareNum())) : "分享");
        tvComment.setText(blog.getReplyNum() == 0 ? "评论" : FormatUtils.formatCount(blog.getReplyNum()));
    }

    private void loadReadRecord() {
        try {
            // novelId must parse as an int. On a parse failure or any lookup exception, readRecord
            // keeps its previous value, which may be null.
            readRecord = ReadRecordCache.getInstance().findRecordByNovelId(Integer.parseInt(novelId));
        } catch (Exception ignore) {

        }
    }

    private void refreshRewardInfo() {
        // All four refresh methods reload the whole detail, which rewrites every counter,
        // including the one just changed.
        getPresenter().loadBookDetail(novelId);
    }

    private void refreshKnifeInfo() {
        getPresenter().loadBookDetail(novelId);
    }

    private void refreshMonthInfo() {
        getPresenter().loadBookDetail(novelId);
    }

    private void refreshRecInfo() {
        getPresenter().loadBookDetail(novelId);
    }

    private void payWithAlipay(Payment create) {
        // Runs on the worker thread started in onCreate, because payV2 blocks until the payment
        // flow returns. The result map goes to payHandler as MSG_PAY_RESULT.
        PayTask pay = new PayTask(this);
        // 调用pay接口，获取支付结果
        Map<String, String> result = pay.payV2(create.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    private void loadChaptersForDownload() {
        // With no chapters the task isn't started, and the download button keeps its state.
        // Otherwise DownloadStateTask runs on ThreadUtils' single-thread executor and sets the
        // button in onSuccess.
        if (chapters != null && !chapters.isEmpty())
            ThreadUtils.executeBySingle(new DownloadStateTask(this));
    }

    private void exitActivity() {
        // When the page was opened from the welcome page, it opens the home route first and
        // finishes only after that navigation arrives; from any other source it just finishes.
        if (TextUtils.equals("欢迎页", pageFrom)) {
            ARouter.getInstance().build("/home/home").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /******************接口回调******************/


    @Override
    public void onChaptersError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onBuySucc(String successions) {
        // After a purchase, a book not on the shelf is marked and shown as shelved here, without a
        // shelf request. Chapters then reload with the refresh flag set.
        if (novelDetail != null && !novelDetail.isShelf()) {
            StatisticsHelper.trackAddShelf("书籍详情", "订阅加入书架",
                    String.valueOf(novelDetail.getBookId()),
                    novelDetail.getBookName());
            novelDetail.setIsRack("1");
            tvShell.setSelected(true);
            tvShell.setText("已在书架");
        }
        getPresenter().loadChapters(novelId, true, readRecord);
    }

    @Override
    public void onBuyError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onChargeList(ArrayList<ChargeItem> chargeItems) {

    }

    @Override
    public void onChargeListError(Throwable e) {

    }

    @Override
    public void onCreate(Payment create, boolean isWeChat) {
        // The order info is a JSON object whose fields fill the PayReq. The outcome arrives as a
        // BaseResp event in onMessageEvent. A missing field or bad JSON sends nothing and shows
        // the pay failure toast.
        if (isWeChat) {
            try {
                JSONObject wxD = new JSONObject(create.getOrderInfo());
                PayReq request = new PayReq();
                request.appId = wxD.getString("appid");
                request.partnerId = wxD.getString("partnerid");
                request.prepayId = wxD.getString("prepayid");
                request.packageValue = wxD.getString("package");
                request.nonceStr = wxD.getString("noncestr");
                request.timeStamp = wxD.getString("timestamp");
                request.sign = wxD.getString("sign");
                ThirdPartyManager.getInstance().getWxApi().sendReq(request);
            } catch (Exception e) {
                ToastUtils.showShort("支付失败，请重试!");
            }
        } else {
            // Alipay payment runs on a new thread because payV2 blocks; its result returns through
            // payHandler.
            Runnable payRunnable = () -> payWithAlipay(create);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onCreateError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetailError(Throwable e) {
        // Only ends the refresh indicator; the page keeps whatever detail it showed before.
        mFreshView.finishRefresh();
    }

    @Override
    public void onDetailSucc(NovelDetail detail) {
        // Stores the detail for click handlers and rebuilds every detail-driven view. It runs on
        // each load from onResume, refresh and gift callbacks, so each step must be safe to
        // repeat.
        mFreshView.finishRefresh();
        novelDetail = detail;

        tvReward.setText(FormatUtils.formatCount(detail.getRewardAmount()));
        tvKnife.setText(FormatUtils.formatCount(detail.getBladeCount()));
        tvMonth.setText(FormatUtils.formatCount(detail.getTotalMonthCount()));
        tvRec.setText(FormatUtils.formatCount(detail.getTicketDayCount()));
        tvName.setText(detail.getBookName());
        tvAuthorTop.setText(detail.getAuthorName());
        tvRight.setText(detail.getCopyrightNotes());
        // Example: first class A, second class B and status S give "A · B | <words> | S". With an
        // empty second class the separator is dropped, giving "A | <words> | S".
        tvInfo.setText(detail.getFirstClassifyName() +
                (TextUtils.isEmpty(detail.getSecondClassifyName()) ? "" : " · ") +
                (!TextUtils.isEmpty(detail.getSecondClassifyName()) ? detail.getSecondClassifyName() : "") + " | " +
                FormatUtils.formatWordCount(detail.getWordCount()) + " | " + detail.getStatus());
        tvValue.setText(FormatUtils.formatCount((detail.getPvCount())));
        tvFrame.setText("人气    " + detail.getTopStr());
        ImageLoader.with(this).loadImage(detail.getImgUrl(), 8).into(ivPoster);
        // The background loads the poster URL with image-processing query parameters appended, and
        // fades in over 900 ms.
        ImageLoader.with(this).load(detail.getImgUrl() + "?x-oss-process=image/blur,r_30,s_30")
                .transition(DrawableTransitionOptions.withCrossFade(900))
                .into(ivBg);

        // An empty description leaves tvDesc as it was; exceptions from setContent are swallowed.
        try {
            if (!TextUtils.isEmpty(detail.getNotes()))
                tvDesc.setContent(detail.getNotes());
        } catch (Exception ignore) {
        }
        // Tags are replaced only when the list is non-empty, so an empty result keeps the tags
        // already shown.
        if (detail.getTagList() != null && !detail.getTagList().isEmpty())
            tagAdapter.setList(detail.getTagList());
        tvAuthor.setText(detail.getAuthorName());
        tvAuthorDesc.setText(detail.getAuthorNotes());
        Glide.with(this).load(detail.getAuthorPhoto())
                .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivAuthor);
        // A finished book shows its chapter count; an ongoing one shows the latest chapter name
        // and the formatted update time.
        if (detail.isEnd()) {
            tvUpdate.setText("共" + detail.getChapterCount() + "章");
            tvChapters.setText(" · 已完结");
        } else {
            tvUpdate.setText("连载至" + detail.getLatestChapterName());
            tvChapters.setText(" · " + DateFormatter.formatTime(detail.getLatestUpdateTime()));
        }

        tvShell.setSelected(detail.isShelf());
        tvShell.setText(detail.isShelf() ? "已在书架" : "加入书架");

        // The share dialog is rebuilt on every load so it holds the current detail. Its confirm
        // opens ReportDialog and passes the chosen reason to reportNovel.
        shareDialog = new ShareNovelDialog(this, novelDetail, this, new BaseBottomDialog.OnCommonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                DialogShower.showBottomDialogDefault(NovelActivity.this, new ReportDialog(NovelActivity.this,
                        reason -> {
                            reportWithReason(reason);
                        }));
            }

            private void reportWithReason(int reason) {
                getPresenter().reportNovel(novelDetail.getBookId(), reason);
            }
        });

        // When the book is neither limit-free nor limit-discount, the discount banner, llRead and
        // the member icon are hidden and the plain tvRead is shown. The paid branch below may show
        // the banner again.
        if (!detail.isLimitFree() && !detail.isLimitDiscount()) {
            rlDiscount.setVisibility(View.GONE);
            llRead.setVisibility(View.GONE);
            tvRead.setVisibility(View.VISIBLE);
            ivMember.setVisibility(View.GONE);
        }

        if (!detail.isFree()) {
            // A paid book, for a user without the yearly VIP, shows the yearly VIP offer; the
            // rl_discount tap maps that text to the /yearVip page.
            if (!UserManager.getInstance().isYearVip()) {
                tvDiscount.setText("开通包年VIP免费读，最低0.2元/天起");
                rlDiscount.setVisibility(View.VISIBLE);
                llCount.setVisibility(View.GONE);
                llRead.setVisibility(View.GONE);
                tvRead.setVisibility(View.VISIBLE);
                ivMember.setVisibility(View.VISIBLE);
            }
            tvDownload.setText(detail.isBatch() ? "整本订阅" : "批量下载");
            // The lowest rate is the smaller of the full discount and the book discount, where the
            // book discount is first multiplied by the account discount if the account has one.
            // Example: full 0.8, book 0.9, account "0.5" gives min(0.8, 0.45) = 0.45; 4.5 is not
            // whole, so NumberUtils.format gives 最低4.5折. Full 0.8 with book 1.0 and no account
            // discount gives 8.0, which is whole, so it shows 最低 8 折. Exactly 1.0 hides the label.
            if ((detail.isFullDiscount() || detail.isLimitDiscount()) || (userAccount != null && userAccount.hasDiscount())) {
                if (!detail.isLimitFree() && !detail.isFree()) {
                    double discount = detail.getFullDiscount();
                    double novelDiscount = detail.getDiscount();
                    double realDiscount = discount;
                    if (userAccount != null && userAccount.hasDiscount())
                        realDiscount = Math.min(discount, novelDiscount * Double.parseDouble(userAccount.getDiscount()));
                    else
                        realDiscount = Math.min(discount, novelDiscount);
                    if (realDiscount != 1.0) {
                        tvLowest.setVisibility(View.VISIBLE);
                        if ((int) (realDiscount * 10d) == realDiscount * 10d) {
                            tvLowest.setText("最低 " + ((int) (realDiscount * 10d)) + " 折");
                        } else {
                            tvLowest.setText("最低" + NumberUtils.format(realDiscount * 10d, 1) + "折");
                        }
                    } else {
                        tvLowest.setVisibility(View.GONE);
                    }
                } else
                    tvLowest.setVisibility(View.GONE);
            } else {
                tvLowest.setVisibility(View.GONE);
            }
        }

        // Only the first successful load, while novelName is empty, sends the book-detail
        // statistic; later reloads skip it.
        if (TextUtils.isEmpty(novelName)) {
            novelName = detail.getBookName();
            StatisticsHelper.trackBookDetail(novelId, novelName, pageFrom, titleFrom, detail.isShelf() ? "1" : "0", detail.getStatus());
        }
        // Stores the author info in Hawk under the book id string and overwrites it on every load.
        Hawk.put(String.valueOf(detail.getBookId()),
                new AuthorInfo(String.valueOf(detail.getBookId()), detail.getBookName(), detail.getAuthorPhoto(),
                        detail.getAuthorId(), detail.getAuthorName()));
    }

    @Override
    public void onDiscount(UserAccount result, boolean isNovel) {
        // Kept for the discount calculation in onDetailSucc. A value that arrives after the latest
        // detail load takes effect on the next one.
        userAccount = result;
    }


    @Override
    public void onLikeError(String id) {
        // Frees the post for another like tap; the counts stay unchanged.
        likingBlogIds.remove(id);
    }

    @Override
    public void onListError() {
        rlCircle.setVisibility(View.GONE);
        tvCircleEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListResult(ArrayList<Blog> result) {
        // Replaces the banner data and resets the selection to the first post. The same happens
        // after onShareSucc reloads the list.
        if (result == null || result.isEmpty()) {
            rlCircle.setVisibility(View.GONE);
            tvCircleEmpty.setVisibility(View.VISIBLE);
        } else {
            rlCircle.setVisibility(View.VISIBLE);
            blogList.clear();
            blogList.addAll(result);
            mBanner.setDatas(blogList);
            updateBlogCounts(result.get(0));
            currentBlog = result.get(0);
            bannerIndex = 0;
            tvCircleEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChaptersEmpty() {
        // Gives the same button state as DownloadStateTask's all-cached result: selected and
        // disabled.
        tvDownload.setSelected(true);
        tvDownload.setEnabled(false);
    }

    @Override
    public void onReadChapter(Chapter chapter) {
        // Once set, the read button opens the reader at this chapter instead of loading the
        // chapter list through ChapterManager.
        readChapter = chapter;
    }

    @Override
    public void onShareSucc(int banner) {
        // Reloads the blog list to get the new share count, which also resets the banner selection
        // to page 0.
        getPresenter().loadCircleBlogs(novelId);
    }

    @Override
    public void onFansError() {
        // Clears the fans list and shows the empty text. Unlike the empty-result case in
        // onFansList, tvFans visibility is left as it was.
        fansAdapter.setList(new ArrayList<>());
        tvFansEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFansList(ArrayList<UserFans> result) {
        if (result == null || result.isEmpty()) {
            fansAdapter.setList(new ArrayList<>());
            tvFansEmpty.setVisibility(View.VISIBLE);
            tvFans.setVisibility(View.GONE);
        } else {
            fansAdapter.setList(result);
            tvFansEmpty.setVisibility(View.GONE);
            tvFans.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShellSucc() {
        // Relies on novelDetail being loaded; the tv_shell handler makes sure of this by returning
        // while it is null.
        novelDetail.setIsRack("1");
        tvShell.setSelected(true);
        tvShell.setText("已在书架");
    }

    @Override
    public void onShellError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onLikeSucc(int banner, String id, boolean isLike) {
        // The index check guards against a blog list reloaded while the request was in flight. The
        // counters update only if the banner still shows that page, and the id is freed in every
        // case.
        if (banner >= 0 && banner < blogList.size()) {
            if (isLike) {
                blogList.get(banner).addThumb();
            } else {
                blogList.get(banner).removeThumb();
            }
            mBanner.getAdapter().notifyItemChanged(banner);
            if (banner == bannerIndex)
                updateBlogCounts(blogList.get(banner));
        }
        likingBlogIds.remove(id);
    }

    @Override
    public void onRecBooks(ArrayList<NovelFrame> result) {
        // A null result leaves the list as it was; an empty one clears it and hides the section's
        // header image.
        if (result != null) {
            recAdapter.setList(result);
            ivFrameRec.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRecBooksError() {
        // Ends the refresh indicator, marked as failed.
        mFreshView.finishRefresh(false);
    }

    @Override
    public void onChapters(ArrayList<Chapter> result, boolean refresh) {
        // Fills the shared list in place rather than replacing it, because DownloadStateTask reads
        // chapters through the activity.
        this.chapters.clear();
        this.chapters.addAll(result);
        onDownload();
    }

    @Override
    public void onDownload() {
        // Runs the cache check 300 ms later, posted through tvDownload's message queue.
        tvDownload.postDelayed(this::loadChaptersForDownload, 300);
    }

    @Override
    public void onChapterDownload(String free, String pays) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResp response) {
        // Delivered on the main thread by EventBus. errCode 0 counts as success; any other code
        // shows the failure toast.
        if (response.errCode == 0) {
            ToastUtils.showShort("支付成功！");
        } else {
            ToastUtils.showShort("支付失败，请重试!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the read record, detail, chapters, fans and blog list, so the page
        // updates when the user returns from other pages. The read record is loaded before
        // loadChapters receives it.
        EventBusHelper.onResume(this);
        loadReadRecord();
        getPresenter().loadBookDetail(novelId);
        getPresenter().loadChapters(novelId, false, readRecord);
        getPresenter().loadFans(novelId);
        getPresenter().loadCircleBlogs(novelId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sections still on screen when the page pauses upload their queued exposures, because no
        // further scroll will notice them leaving.
        EventBusHelper.onPause(this);
        Rect rectShort = new Rect();
        if (rlShort.getGlobalVisibleRect(rectShort)) {
            // 曝光上传逻辑
            uploadShortageExposure();
        }
        Rect rectRec = new Rect();
        if (rlrec.getGlobalVisibleRect(rectRec)) {
            uploadRecExposure();
        }
    }

    @Override
    public void onShortage(ArrayList<NovelFrame> result) {
        // Same as onRecBooks, for the shortage list and its header image.
        if (result != null) {
            shortageAdapter.setList(result);
            ivShortageRec.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

}
