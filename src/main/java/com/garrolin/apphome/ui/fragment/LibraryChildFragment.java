/*
 * Shows one bookstore channel as a list: region views built from server frames are stacked in a
 * single header, and a paged list of guessed books follows it. Loading runs as a chain.
 * loadChannel leads to onLibraryResult, which builds the region views and calls loadVarious;
 * success or failure there both lead to loadGuess, then onGuess fills the adapter and turns on
 * load-more. Exposure is tracked in three groups: texts and region views reported by the header,
 * and book ids taken from scroll positions. exposeAll uploads all three when the page is hidden,
 * paused or refreshed. Event codes 17, 18 and 52 act only when their data equals this fragment's
 * index.
 */
package com.garrolin.apphome.ui.fragment;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.component.header.LibraryHeader;
import com.garrolin.apphome.component.library.BaseLibraryView;
import com.garrolin.apphome.component.library.LibraryBannerSimpleView;
import com.garrolin.apphome.component.library.LibraryBannerView;
import com.garrolin.apphome.component.library.LibraryDoubleView;
import com.garrolin.apphome.component.library.LibraryEndView;
import com.garrolin.apphome.component.library.LibraryGalleryView;
import com.garrolin.apphome.component.library.LibraryGridView;
import com.garrolin.apphome.component.library.LibraryGuessView;
import com.garrolin.apphome.component.library.LibraryLineView;
import com.garrolin.apphome.component.library.LibraryLinearView;
import com.garrolin.apphome.component.library.LibraryMangaView;
import com.garrolin.apphome.component.library.LibraryNineView;
import com.garrolin.apphome.component.library.LibraryPlusOneView;
import com.garrolin.apphome.component.library.LibraryPreferView;
import com.garrolin.apphome.component.library.LibraryRecView;
import com.garrolin.apphome.component.library.LibrarySixView;
import com.garrolin.apphome.component.library.LibraryTabView;
import com.garrolin.apphome.component.library.LibraryThreeView;
import com.garrolin.apphome.ui.adapter.LibraryAdapter;
import com.garrolin.apphome.ui.contract.LibraryChildContract;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.apphome.ui.presenter.LibraryChildPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.garrolin.libservice.server.entity.home.LibraryResult;

import eventbus.EventBusHelper;

import app.state.AppConfig;
import app.state.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @Desc 书城分区
 */
@Route(path = "/home/fragment/libraryChild")
public class LibraryChildFragment extends BasePresenterFragment<LibraryChildPresenter> implements LibraryChildContract.IView {

    private final static int EXPOSE_BOOK = 1;
    private final static int EXPOSE_REGION = 2;

    /**
     * Filled from the fragment arguments by the router injector. channel selects what loadChannel
     * fetches, and index 0 turns on the preload path and the preference view.
     */
    @Autowired(name = "channel")
    int channel;
    @Autowired(name = "channelName")
    String channelName;
    @Autowired(name = "index")
    int index;
    @Autowired(name = "page")
    String page;
    @BindView(R2.id.stateView)
    StateView stateView;
    @BindView(R2.id.rv_library)
    MyRecyclerView rvLibrary;
    private LinearLayoutManager layoutManager;
    private LibraryAdapter adapter;
    private LibraryHeader header;
    private LibraryEndView endView;
    private LibraryGuessView guessView;

    /**
     * Holds the previous visibility hint, so setUserVisibleHint reacts only to changes.
     */
    private boolean userVisible = false;
    /**
     * Running sum of vertical scroll deltas in pixels; only event 52 sets it back to 0.
     */
    private int scrollY = 0;
    private int scrollThreshold;
    /**
     * Text exposure state: exposedTexts is the header's last reported snapshot, newTexts is
     * scratch space for diffing, and pendingTexts holds texts waiting for upload. The three view
     * lists below play the same roles for region views.
     */
    private List<String> exposedTexts = new ArrayList<>();
    private List<BaseLibraryView> exposedViews = new ArrayList<>();
    private ArrayList<String> newTexts = new ArrayList<>();
    private ArrayList<BaseLibraryView> newViews = new ArrayList<>();
    private ArrayList<String> pendingTexts = new ArrayList<>();
    private ArrayList<BaseLibraryView> pendingViews = new ArrayList<>();
    /**
     * Walks the guess pages; onGuess takes the first page and loadMore takes each later one.
     */
    private ListIterator<ArrayList<LibraryItem>> pageIterator;
    /**
     * Whether this fragment last announced the top header as shown (event 4) or hidden (event 5).
     * It starts true to match an unscrolled list.
     */
    private boolean headerVisible = true;
    private int pendingPage = 1;
    /**
     * Counts down 100 ms in 1 ms ticks. onTick does nothing; onFinish sets pendingPage back to 1
     * and posts event 69.
     */
    private CountDownTimer resetTimer = new CountDownTimer(100, 1) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            pendingPage = 1;
            EventBusHelper.post(new Event<>(69));
        }
    };
    /**
     * Last visible range as "first-last", such as "0-3". Scroll callbacks that leave the range
     * unchanged are skipped. clearBookExposure empties it, so the next scroll collects again.
     */
    private String lastVisibleRange = ""; // 可见位置标记
    /**
     * Book exposure state: visibleBookIds holds the ids in the current range, newBookIds is
     * scratch space, and exposedBookIds gathers every newly seen id since the last upload.
     */
    private ArrayList<String> visibleBookIds = new ArrayList<>();
    private ArrayList<String> newBookIds = new ArrayList<>();
    private ArrayList<String> exposedBookIds = new ArrayList<>();
    /**
     * Registered by clearExposure. After each layout it asks header to check exposure, and it
     * detaches itself the first time checkExposure returns true.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (header != null) {
                if (header.checkExposure()) {
                    header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        }
    };

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_library_child;
    }

    @Override
    protected boolean needsEventBus() {
        // Makes handleEvent receive the bus codes handled below.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the first channel tries the preloaded JSON from AppConfig; every other index always
        // loads from the network.
        if(index==0){
            String json= AppConfig.getInstance().getPreloadLibrary();
            if(TextUtils.isEmpty(json)){
                getPresenter().loadChannel(channel);
            }else{
                // A parse exception, a null result or an empty region list all fall back to
                // loadChannel.
                try{
                LibraryResult result= GsonHelper.fromJson(json, LibraryResult.class);
                if(result!=null&&result.getRecommendRegionList()!=null&&!result.getRecommendRegionList().isEmpty()){
                    onLibraryResult(result.getRecommendRegionList());
                }else{
                    getPresenter().loadChannel(channel);
                }
                }catch (Exception e){
                    getPresenter().loadChannel(channel);
                }
            }
        }else{
            getPresenter().loadChannel(channel);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rvLibrary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // The headerVisible flag makes each crossing post one event: 5 once when passing
                // the threshold, 4 once when coming back to it or below, rather than one event per
                // scroll frame.
                if (scrollY > scrollThreshold) {
                    if (headerVisible) {
                        headerVisible = false;
                        EventBusHelper.post(new Event<>(5));
                    }
                } else {
                    if (!headerVisible) {
                        headerVisible = true;
                        EventBusHelper.post(new Event<>(4));
                    }
                }
                // Adapter positions here include the header row at position 0.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // Position 0 is the adapter header that holds header, so its exposure is refreshed
                // whenever it is at least partly on screen.
                if (first == 0) {
                    if (header != null) {
                        header.refreshExposure();
                    }
                }
                String exposedRange = first + "-" + last;
                if (!TextUtils.equals(lastVisibleRange, exposedRange)) {
                    lastVisibleRange = exposedRange;
                    // With no earlier range, every id in range counts as newly exposed.
                    if (visibleBookIds.isEmpty()) {
                        // Row positions are shifted by adapter.getHeaderLayoutCount(). The lower
                        // bound is clamped to 0, so a first of -1 still works, and
                        // i < getData().size() bounds the upper end.
                        for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                            if (i < adapter.getData().size()) {
                                visibleBookIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                            }
                        }
                        newBookIds.addAll(visibleBookIds);
                        exposedBookIds.addAll(visibleBookIds);
                    } else {
                        // Otherwise the new range is diffed against the old one. For example,
                        // visibleBookIds [A,B,C] and a new range giving [B,C,D] leave newBookIds
                        // as [D], which is added to exposedBookIds; then both lists become
                        // [B,C,D].
                        newBookIds.clear();
                        for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                            if (i < adapter.getData().size()) {
                                newBookIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                            }
                        }
                        ArrayList<String> temp = new ArrayList<>(newBookIds);
                        newBookIds.removeAll(visibleBookIds);
                        exposedBookIds.addAll(newBookIds);
                        // Both lists are replaced with copies of the full new range, so the next
                        // diff compares against this range.
                        visibleBookIds = new ArrayList<>(temp);
                        newBookIds = new ArrayList<>(temp);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Retrying from the state view reruns the channel load. The click listener below needs the
        // adapter that initViews creates, so initViews must run first.
        stateView.setOnStateListener(this::requestLibrary);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void initViews() {
        // Header-toggle distance in pixels. Example: a screen 1080 px wide at 3 px per dp gives 30
        // + (1080 - 54) * 126 / 357 = 30 + 362 = 392, with integer division dropping the
        // remainder.
        scrollThreshold = SizeUtils.dp2px(10) + (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 126 / 357;
        // endView becomes the footer once loadMore runs out of pages.
        endView = new LibraryEndView(getActivity());
        adapter = new LibraryAdapter(getContext(), 11);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvLibrary.setLayoutManager(layoutManager);
        rvLibrary.setAdapter(adapter);
        // header reports what is on screen through two callbacks. Each callback diffs the report
        // against the last snapshot, so only items missing from the previous report are queued.
        header = new LibraryHeader(getActivity(), new LibraryHeader.OnExposeListener() {
            @Override
            public void onExpose(List<String> texts) {
                // Example: snapshot [a,b] and report [b,c] queue c, and the snapshot becomes
                // [b,c]. A text that leaves and later returns is queued again. An empty report is
                // ignored once a snapshot exists.
                if (exposedTexts.isEmpty()) {
                    if (!texts.isEmpty()) {
                        exposedTexts.addAll(texts);
                        pendingTexts.addAll(texts);
                    }
                } else {
                    newTexts.clear();
                    if (!texts.isEmpty()) {
                        newTexts.addAll(texts);
                        ArrayList<String> temp = new ArrayList<>(newTexts);
                        newTexts.removeAll(exposedTexts);
                        pendingTexts.addAll(newTexts);
                        exposedTexts = new ArrayList<>(temp);
                    }
                }
            }

            @Override
            public void onRegionExpose(List<BaseLibraryView> views) {
                // Same diff as onExpose, applied to region views; removeAll matches them with
                // equals.
                if (exposedViews.isEmpty()) {
                    if (!views.isEmpty()) {
                        exposedViews.addAll(views);
                        pendingViews.addAll(views);
                    }
                } else {
                    newViews.clear();
                    if (!views.isEmpty()) {
                        newViews.addAll(views);
                        ArrayList<BaseLibraryView> temp = new ArrayList<>(newViews);
                        newViews.removeAll(exposedViews);
                        pendingViews.addAll(newViews);
                        exposedViews = new ArrayList<>(temp);
                    }
                }
            }
        });
        // header is added as a header view here; this is the only addHeaderView call shown, so it
        // sits at position 0 and shifts book rows by getHeaderLayoutCount().
        adapter.addHeaderView(header);
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            case 17:
                try {
                    // Null or non-Integer data throws, and the empty catch swallows it; the same
                    // holds for cases 18 and 52.
                    int current = (int) event.getData();
                    if (current == index) {
                        // Reposts 4 or 5 so that listeners match headerVisible.
                        EventBusHelper.post(new Event<>(headerVisible ? 4 : 5));
                    }
                } catch (Exception e) {
                }
                break;
            case 18:
                try {
                    int current = (int) event.getData();
                    if (current == index) {
                        // Pending exposure is uploaded before the reload, because onLibraryResult
                        // removes the current header views.
                        exposeAll();
                        getPresenter().loadChannel(channel);
                    }
                } catch (Exception e) {
                }
                break;
            case 52:
                try {
                    int current = (int) event.getData();
                    if (current == index) {
                        ((LinearLayoutManager) rvLibrary.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        scrollY = 0;
                        if (!headerVisible) {
                            headerVisible = true;
                            EventBusHelper.post(new Event<>(4));
                        }
                        getPresenter().loadChannel(channel);
                    }
                } catch (Exception e) {
                }
                break;
            case 146:
                // Uploads exposure whatever the event data holds.
                exposeAll();
                break;
            case 147:
                // Only a visible page with no pending texts asks header to recheck.
                if (userVisible) {
                    if (pendingTexts != null) {
                        if (pendingTexts.isEmpty()) {
                            if (header != null) {
                                header.checkExposure();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLibraryResult(ArrayList<LibraryFrame> frames) {
        // Removes old region views even when frames is empty; in that case addFrames adds nothing,
        // but the chain still goes on to loadVarious.
        stateView.hide();
        header.removeHeaderViews();
        addFrames(frames, channel, channelName);
        getPresenter().loadVarious();
    }

    @Override
    public void onLibraryError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
        // On a failed reload the existing content stays; the error state appears only when header
        // holds no views.
        if (header.getViewCount() == 0) {
            stateView.showError(e);
        }
    }

    @Override
    public void onVarious(ArrayList<LibraryItem> items) {
        // Added after the frame views. loadGuess follows on success and on error alike.
        LibraryFrame frame = new LibraryFrame(0, "为您推荐", items);
        LibraryRecView recView = new LibraryRecView(getActivity(), page, frame, channel, channelName, jumpListener);
        header.addHeaderView(recView);
        getPresenter().loadGuess(channel);
    }

    @Override
    public void onVariousError() {
        getPresenter().loadGuess(channel);
    }

    @Override
    public void onGuess(ArrayList<ArrayList<LibraryItem>> guessList) {
        // guessView is only a titled header with an empty frame; the books go into the adapter
        // rows.
        LibraryFrame frame = new LibraryFrame(0, "猜你喜欢", new ArrayList<>());
        guessView = new LibraryGuessView(getActivity(), page, frame, channel, channelName, jumpListener);
        pageIterator = guessList.listIterator();
        header.addHeaderView(guessView);
        // Removes any endView footer left by a previous run before the first page is set.
        adapter.removeAllFooterView();
        adapter.setList(pageIterator.next());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
    }

    @Override
    public void onRegionExpose() {
        pendingViews.clear();
        newViews.clear();
        exposedViews.clear();
    }

    /**
     * 条目点击跳转回调
     */
    public OnJumpListener jumpListener = (item, frame) -> onJumpItem(item, frame);

    @Override
    public void onPause() {
        super.onPause();
        // Uploads only when AppSettings reports home index 1.
        if (AppSettings.getInstance().getHomeIndex() == 1) {
            exposeAll();
        }
    }

    private void addFrames(ArrayList<LibraryFrame> frames, int channel, String channelName) {
        // Frames map to views by styleType. "0" gives a full banner for the first frame and a
        // simple banner after it; "2" and "4" both give a nine view; "11" and "12" give a line
        // view. Any type not listed, such as "14", adds no view.
        if (frames != null && frames.size() > 0) {
            header.removeHeaderViews();
            for (int i = 0; i < frames.size(); i++) {
                LibraryFrame frame = frames.get(i);
                if (TextUtils.equals(frame.getStyleType(), "0")) {
                    if (i == 0) {
                        LibraryBannerView bannerView = new LibraryBannerView(getActivity(), page, frame, channel, channelName, jumpListener);
                        header.addHeaderView(bannerView);
                    } else {
                        LibraryBannerSimpleView bannerSimpleView = new LibraryBannerSimpleView(getActivity(), page, frame, channel, channelName, jumpListener);
                        header.addHeaderView(bannerSimpleView);
                    }
                } else if (TextUtils.equals(frame.getStyleType(), "1")) {
                    LibraryTabView tabView = new LibraryTabView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(tabView);
                } else if (TextUtils.equals(frame.getStyleType(), "2")) {
                    LibraryNineView nineView = new LibraryNineView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(nineView);
                } else if (TextUtils.equals(frame.getStyleType(), "3")) {
                    LibraryDoubleView doubleView = new LibraryDoubleView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(doubleView);
                } else if (TextUtils.equals(frame.getStyleType(), "4")) {
                    LibraryNineView nineView = new LibraryNineView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(nineView);
                } else if (TextUtils.equals(frame.getStyleType(), "5")) {
                    LibraryPlusOneView plusOneView = new LibraryPlusOneView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(plusOneView);
                } else if (TextUtils.equals(frame.getStyleType(), "6")) {
                    LibraryGridView gridView = new LibraryGridView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(gridView);
                } else if (TextUtils.equals(frame.getStyleType(), "7")) {
                    LibraryLinearView linearView = new LibraryLinearView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(linearView);
                } else if (TextUtils.equals(frame.getStyleType(), "8")) {
                    LibrarySixView sixView = new LibrarySixView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(sixView);
                } else if (TextUtils.equals(frame.getStyleType(), "9")) {
                    LibraryRecView recView = new LibraryRecView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(recView);
                } else if (TextUtils.equals(frame.getStyleType(), "10")) {
                    LibraryThreeView threeView = new LibraryThreeView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(threeView);
                } else if (TextUtils.equals(frame.getStyleType(), "11") || TextUtils.equals(frame.getStyleType(), "12")) {
                    LibraryLineView lineView = new LibraryLineView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(lineView);
                } else if (TextUtils.equals(frame.getStyleType(), "13")) {
                    // The gallery view takes the name and region id as separate arguments in
                    // addition to the frame.
                    LibraryGalleryView galleryView = new LibraryGalleryView(getActivity(), page, frame.getName(), frame.getRegionId(), channel, channelName, frame, jumpListener);
                    header.addHeaderView(galleryView);
                } else if (TextUtils.equals(frame.getStyleType(), "15")) {
                    LibraryMangaView recView = new LibraryMangaView(getActivity(), page, frame, channel, channelName, jumpListener);
                    header.addHeaderView(recView);
                }
                // On channel index 0 the preference view goes right after the third frame, even if
                // that frame added no view; with fewer than three frames it is never added.
                if (i == 2&&index==0) {
                    header.addHeaderView(new LibraryPreferView(getActivity(), () -> clearExposure()));
                }
            }
        }
    }

    /**
     * Callback from the preference view. It drops all text and region state, so everything counts
     * as new, and re-registers layoutListener to check exposure after the next layout.
     */
    private void clearExposure() {
        //将曝光数据重置为默认值
        pendingTexts.clear();
        newTexts.clear();
        exposedTexts.clear();
        pendingViews.clear();
        newViews.clear();
        exposedViews.clear();
        header.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void requestLibrary() {
        getPresenter().loadChannel(channel);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the novel page for the clicked guess row, passing the book id as a string along
        // with fixed source extras.
        ARouter.getInstance().build("/read/novel")
                .withString("novel_id", this.adapter.getItem(position).getBookId() + "")
                .withString("page_from", "书城")
                .withString("expPosition", "1")
                .withString("title_from", "猜你喜欢")
                .navigation();
    }

    private void onJumpItem(LibraryItem item, LibraryFrame frame) {
        // Items that cannot jump are ignored. Otherwise navigation runs first and the click is
        // reported after it. The source label joins channelName and the frame name with "_", so
        // "A" and "Top" give "A_Top".
        if (item.canJump()) {
            JumpRouter.getInstance().navigate(item.getConnType(), item.getJumpParam(), item.getConnUrl(), page, channelName+"_"+frame.getName());
            getPresenter().clickRegion(item, channel, channelName, frame.getRegionId(), frame.getName());
        }
    }

    private void loadMore() {
        // Appends the next guess page while one remains. Otherwise load-more ends with its view
        // gone and endView is set as the footer.
        if (pageIterator.hasNext()) {
            adapter.addData(pageIterator.next());
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            adapter.setFooterView(endView);
        }
    }

    /**
     * Upload callback. It resets the book lists and the range marker, so the next scroll counts
     * every visible row again.
     */
    private void clearBookExposure() {
        visibleBookIds.clear();
        newBookIds.clear();
        exposedBookIds.clear();
        lastVisibleRange = "";
    }

    /**
     * Upload callback for texts; region lists are reset only by onRegionExpose.
     */
    private void clearTextExposure() {
        pendingTexts.clear();
        newTexts.clear();
        exposedTexts.clear();
    }

    private void exposeBooks() {
        // When scrolling gathered nothing, the current screen is sampled instead. This needs last
        // > 0 and first >= 0, and ids of 0 or less are skipped. Example: with one header,
        // positions 0 to 4 map to data indexes 0 to 3.
        if (exposedBookIds.isEmpty() && adapter.getData().size() > 0) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (last > 0 && first >= 0) {
                for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                    if (i >= 0 && i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0) {
                        visibleBookIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                    }
                }
                exposedBookIds.addAll(visibleBookIds);
            }
        }
        if (!exposedBookIds.isEmpty()) {
            // exposedBookIds is cleared only by the callback passed here.
            ExposeManager.getInstance().uploadExpose(exposedBookIds, "1", this::clearBookExposure);
        }
    }

    private void exposeAll() {
        //上传文本曝光
        if (pendingTexts.isEmpty()) {
            if (header != null) {
                header.checkExposure();
            }
        }
        // Texts stay pending until clearTextExposure runs as the upload callback.
        if (!pendingTexts.isEmpty()) {
            ExposeManager.getInstance().uploadExpose(pendingTexts, "1", this::clearTextExposure);
        }
        //上传推荐位曝光
        if (pendingViews.isEmpty()) {
            if (header != null) {
                header.checkExposure();
            }
        }
        // Each pending view is turned into its frame for uploadRegion. pendingViews is not cleared
        // here; onRegionExpose clears it.
        if (!pendingViews.isEmpty()) {
            ArrayList<LibraryFrame> pendingFrames = new ArrayList<>();
            for (int i = 0; i < pendingViews.size(); i++) {
                pendingFrames.add(pendingViews.get(i).getFrame());
            }
            getPresenter().uploadRegion(pendingFrames, channel, channelName);
        }
        //上传书籍曝光
        exposeBooks();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !userVisible) {
            if (pendingTexts != null) {
                if (pendingTexts.isEmpty()) {
                    if (header != null) {
                        header.checkExposure();
                    }
                }
            }
        }
        if (userVisible && !isVisibleToUser) {
            exposeAll();
        }
        userVisible = isVisibleToUser;
    }

}
