/*
 * Shows a paged list of library items for one region, opened through the "/home/more" route with
 * region, channel, title and page extras. initData asks MorePresenter for the first page.
 * Load-more, pull-to-refresh and the state view's retry each ask again, and onList or onListError
 * apply the answer; all of them move the shared page counter loadState. A scroll listener collects
 * the ids of items that have come into view, and onPause uploads them through ExposeManager. The
 * collections are cleared once the upload calls back. Clicking an item opens its manga detail or
 * novel page and reports the click.
 */
package com.garrolin.apphome.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphome.R;
import com.garrolin.apphome.component.footer.LibraryMoreFooter;
import com.garrolin.apphome.ui.adapter.MoreAdapter;
import com.garrolin.apphome.ui.contract.MoreContract;
import com.garrolin.apphome.ui.presenter.MorePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.decoration.VerticalDeco;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.ArrayList;

import statistics.StatisticsHelper;

@Route(path = "/home/more")
public class MoreActivity extends BasePresenterActivity<MorePresenter> implements MoreContract.IView {

    @BindView(R.id.bar_view)
    BarView barView;
    @BindView(R.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R.id.state_view)
    StateView stateView;
    @Autowired(name = "regionId")
    int regionId;
    @Autowired(name = "regionName")
    String regionName;
    @Autowired(name = "channelId")
    int channelId;
    @Autowired(name = "channelName")
    String channelName;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "page")
    String page;

    private MoreAdapter adapter;
    private LibraryMoreFooter footer;

    private LinearLayoutManager layoutManager;
    /**
     * visibleIds holds the ids of the range seen at the last range change, pendingIds is working
     * space for the current range, and exposedIds gathers everything waiting to be uploaded. An
     * item that leaves the range and later comes back is added to exposedIds again.
     */
    private ArrayList<String> visibleIds = new ArrayList<>();
    private ArrayList<String> pendingIds = new ArrayList<>();
    private ArrayList<String> exposedIds = new ArrayList<>();
    /**
     * Starts empty so that the first scroll always counts as a change, since a real range string
     * always contains "-".
     */
    private String lastRange = "";

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_more;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Reports the route's page and title values once, during setup.
        StatisticsHelper.trackEvent(page, title);
    }

    @Override
    protected void initData() {
        super.initData();
        barView.setTitle(title);
        // loadState is kept by the base class. Refresh and retry set it back to 1.
        getPresenter().loadMore(regionId, loadState);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The listener dereferences adapter and layoutManager, so it depends on initViews having
        // created them first.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LibraryItem item = this.adapter.getItem(position);
            // Both routes receive the resource id as a string under "novel_id"; isManga alone
            // picks the destination.
            ARouter.getInstance()
                    .build(this.adapter.getItem(position).isManga() ? "/read/manga/detail" : "/read/novel")
                    .withString("novel_id", String.valueOf(item.getResourceId()))
                    .withString("page_from", "书城二级")
                    .withString("expPosition", "1")
                    .withString("title_from", title)
                    .navigation();
            getPresenter().reportRegionClick(item.getResourceId(), item.getContentName(), channelId, channelName, regionId, regionName);
        });
        // The pre-increment sends the next page number, so after page 1 the presenter is asked for
        // page 2. onList and onListError step it back when that page is empty or fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getPresenter().loadMore(regionId, ++loadState));
        mFreshView.setOnRefreshListener((refreshLayout) -> {
            loadState = 1;
            getPresenter().loadMore(regionId, loadState);
        });
        stateView.setOnStateListener(() -> {
            loadState = 1;
            getPresenter().loadMore(regionId, loadState);
        });
        // Collects ids of items that come into view while scrolling, for exposure reporting
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // The range is encoded as a "first-last" string such as "3-7". Scrolls that leave
                // the same items visible produce the same string and do no work.
                String currentRange = firstVisible + "-" + lastVisible;
                if (!TextUtils.equals(lastRange, currentRange)) {
                    lastRange = currentRange;
                    // Right after a clear, every id in the range is new, so it is copied straight
                    // into all three lists.
                    if (visibleIds.isEmpty()) {
                        // Layout positions are shifted by adapter.getHeaderLayoutCount() to index adapter.getData().
                        // The lower bound is clamped to 0 and the upper bound is checked against
                        // the data size.
                        for (int i = Math.max(firstVisible - adapter.getHeaderLayoutCount(), 0); i <= lastVisible - adapter.getHeaderLayoutCount(); i++) {
                            if (i < adapter.getData().size()) {
                                visibleIds.add(String.valueOf(adapter.getItem(i).getResourceId()));
                            }
                        }
                        pendingIds.addAll(visibleIds);
                        exposedIds.addAll(visibleIds);
                    } else {
                        pendingIds.clear();
                        // Example: with one header and layout positions 1 to 4, data indexes 0 to
                        // 3 are read.
                        for (int i = Math.max(firstVisible - adapter.getHeaderLayoutCount(), 0); i <= lastVisible - adapter.getHeaderLayoutCount(); i++) {
                            if (i < adapter.getData().size()) {
                                pendingIds.add(String.valueOf(adapter.getItem(i).getResourceId()));
                            }
                        }
                        // Example: visibleIds is [a,b,c] and the new range gives [b,c,d]. The copy
                        // keeps [b,c,d], removeAll leaves [d], only d is added to exposedIds, and
                        // visibleIds becomes [b,c,d].
                        ArrayList<String> copy = new ArrayList<>(pendingIds);
                        pendingIds.removeAll(visibleIds);
                        exposedIds.addAll(pendingIds);
                        // Both lists are replaced with separate copies, so later edits to one
                        // leave the other unchanged.
                        visibleIds = new ArrayList<>(copy);
                        pendingIds = new ArrayList<>(copy);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new MoreAdapter(this);
        // The layout manager is kept in a field because the scroll listener and reportExposure
        // read visible positions from it.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new VerticalDeco(10, 0));
        // A single footer instance is created here; onList and onListError add or remove it.
        footer = new LibraryMoreFooter(this);
    }

    @Override
    public void onList(ArrayList<LibraryItem> list) {
        // The state view is hidden and the refresh spinner stopped for any result, empty or not.
        stateView.hide();
        mFreshView.finishRefresh();
        // The footer is removed first so that it is never shown twice, and it comes back only when
        // a short page ends the list.
        adapter.removeAllFooterView();
        // Page 1 replaces the data and later pages append. Either way, 15 is the threshold: a
        // shorter page ends load-more (gone) and shows the footer, and a full one completes load-more.
        if (loadState == 1) {
            // An empty first page clears any old rows and shows the empty state instead of a list.
            if (list.isEmpty()) {
                adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().loadMoreEnd();
                stateView.showEmpty();
            } else {
                adapter.setList(list);
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    adapter.addFooterView(footer);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (list.isEmpty()) {
                // An empty later page steps loadState back. Example: a request for page 3 comes
                // back empty, loadState returns to 2, and the next load-more asks for page 3
                // again.
                loadState--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    adapter.addFooterView(footer);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onListError(Throwable throwable) {
        mFreshView.finishRefresh();
        // With no data loaded the error replaces the list. Otherwise the loaded items stay: a failed
        // later page marks load-more failed so it can be asked again, a failed refresh takes the
        // footer path.
        if (adapter.getData().isEmpty()) {
            stateView.showError(throwable);
        } else if (loadState > 1) {
            // Stepping back lets the retry from loadMoreFail ask for the same page number again.
            loadState--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            adapter.removeAllFooterView();
            adapter.addFooterView(footer);
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LibraryMore");
        // Exposure is uploaded on every pause, not only when the activity finishes.
        reportExposure();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LibraryMore");
        // Region exposure is reported again each time the page returns to the foreground.
        getPresenter().reportRegionExpose(regionId, regionName, channelId, channelName);
    }

    // Uploads the collected ids; if none were collected, the currently visible items are used
    private void reportExposure() {
        // Covers leaving the page before any scroll was seen since the last clear; the ids are
        // then taken from what is on screen now.
        if (exposedIds.isEmpty() && adapter.getData().size() > 0) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // findFirst/LastVisibleItemPosition give -1 when nothing is laid out, and that case is
            // skipped. A last position of 0 is skipped as well.
            if (lastVisible > 0 && firstVisible >= 0) {
                for (int i = Math.max(firstVisible - adapter.getHeaderLayoutCount(), 0); i <= lastVisible - adapter.getHeaderLayoutCount(); i++) {
                    if (i >= 0 && i < adapter.getData().size()) {
                        // Unlike the scroll path, this fallback leaves out ids of 0 or less.
                        if (adapter.getItem(i).getResourceId() > 0) {
                            visibleIds.add(String.valueOf(adapter.getItem(i).getResourceId()));
                        }
                    }
                }
                exposedIds.addAll(visibleIds);
            }
        }

        if (!exposedIds.isEmpty()) {
            // The lists are cleared only when ExposeManager calls clearExposure back; until then
            // the same ids stay in exposedIds and go out again with the next upload.
            ExposeManager.getInstance().uploadExpose(exposedIds, "1", this::clearExposure);
        }
    }

    private void clearExposure() {
        exposedIds.clear();
        pendingIds.clear();
        visibleIds.clear();
        // Resetting lastRange makes the next scroll take the first-pass branch and rebuild from an
        // empty visibleIds.
        lastRange = "";
    }

    @Override
    public void onRegionExpose() {

    }
}
