/*
 * Runs a ranking screen with four parts: a vertical list of rank tabs, a horizontal row of
 * categories, a sort header of count types and a paged list of books. Loading goes through the
 * presenter in a chain: categories first, then tabs, then page 1 of books. After that, every
 * change of tab, category or count type, every pull-to-refresh and every retry resets page to 1,
 * reports pending exposure and reloads. The route arguments preselect the matching tab, count type
 * and category once those lists arrive. A scroll listener gathers the ids of book rows that newly
 * come into view, and reportExposure uploads them; tracking state is cleared only when an upload
 * succeeds.
 */
package com.garrolin.apphome.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.component.header.SortHeader;
import com.garrolin.apphome.server.entity.SortNovel;
import com.garrolin.apphome.server.entity.SortTab;
import com.garrolin.apphome.server.entity.SortValue;
import com.garrolin.apphome.ui.adapter.SortNovelAdapter;
import com.garrolin.apphome.ui.adapter.SortParamAdapter;
import com.garrolin.apphome.ui.adapter.SortTabAdapter;
import com.garrolin.apphome.ui.contract.RankContract;
import com.garrolin.apphome.ui.presenter.RankPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.home.SortParams;

import java.util.ArrayList;
import java.util.List;

import statistics.StatisticsHelper;

/**
 * @Description 排行榜
 */
@Route(path = "/home/rank/novel")
public class RankNovelFragment extends BasePresenterFragment<RankPresenter> implements RankContract.IView {
    /**
     * ButterKnife fills these fields from the R2 ids of the layout returned by getLayoutId.
     */
    @BindView(R2.id.rv_tab)
    MyRecyclerView rvTab;
    @BindView(R2.id.rv_params)
    MyRecyclerView rvParams;
    @BindView(R2.id.headerSort)
    SortHeader headerSort;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.stateView)
    StateView stateView;
    /**
     * These route arguments only preselect an item when they are non-empty and match one; a value
     * that matches nothing leaves the default selection.
     */
    @Autowired(name = "rankCode")
    String rankCode;
    @Autowired(name = "countType")
    String countType;
    @Autowired(name = "classifyId")
    String classifyId;
    /**
     * Sent with every presenter request; "2" sends item clicks to the manga detail page, and any
     * other value sends them to the novel page.
     */
    @Autowired(name = "bookType")
    String bookType;

    private SortTabAdapter tabAdapter;
    private SortParamAdapter paramAdapter;
    private SortNovelAdapter novelAdapter;
    /**
     * Holds allParams at index 0 and the server categories after it; onParams rebuilds it on each
     * call.
     */
    private List<SortParams> paramList;
    private SortParams allParams;
    /**
     * loadData sends nothing while any of these three is null, so a tab without count types shows
     * no books.
     */
    private SortTab currentTab;
    private SortValue currentValue;
    private SortParams currentParams;

    // 曝光数据
    private LinearLayoutManager listLayoutManager;
    /**
     * Ids of the book rows seen in the last handled scroll range; the listener compares against
     * this to find rows that have just appeared.
     */
    private ArrayList<String> lastVisibleIds = new ArrayList<>();
    /**
     * Scratch list for the current range; after each pass it holds the full current range again.
     */
    private ArrayList<String> newVisibleIds = new ArrayList<>();
    /**
     * Can hold the same id twice if a row leaves view and comes back before an upload succeeds.
     */
    private ArrayList<String> pendingExposeIds = new ArrayList<>();  // 待曝光数据
    /**
     * Key of the last handled range, such as "0-5"; it is reset to "" after a successful upload so
     * the next scroll is handled even if the range has not changed.
     */
    private String lastRange = "";
    /**
     * Follows setUserVisibleHint; onPause reports only while this is true.
     */
    private boolean userVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_rank;
    }

    @Override
    protected void initData() {
        super.initData();
        paramList = new ArrayList<>();
        allParams = new SortParams("全部");
        currentParams = allParams;
        // Relies on initViews having run first, since novelAdapter is created there.
        novelAdapter.setClassifyId(currentParams.getClassifyId());
        // Starts the load chain: onParams requests the tabs, and onSortTab loads the first page.
        // Tabs are not requested until the categories arrive or fail.
        getPresenter().loadSortParams(0, bookType);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A tab click picks the tab's first count type and redraws the header at index 0.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabAdapter.setSelectedIndex(position);
            currentTab = tabAdapter.getItem(position);
            if (currentTab != null && currentTab.getCountTypeList() != null && !currentTab.getCountTypeList().isEmpty()) {
                currentValue = currentTab.getCountTypeList().get(0);
                if (currentTab != null) {
                    headerSort.setValues(currentTab.getCountTypeList(), currentTab.getRemark(), 0);
                }
            } else {
                currentValue = null;
            }
            page = 1;
            // Reports before reloading so the exposures gathered for the old list are sent first.
            reportExposure();
            loadData(page);
            StatisticsHelper.trackEvent("排行榜", currentTab.getRankName());
        });
        // A category click keeps the current tab and count type and changes only the classify
        // filter.
        paramAdapter.setOnItemClickListener((adapter, view, position) -> {
            paramAdapter.setSelectedIndex(position);
            currentParams = paramAdapter.getItem(position);
            page = 1;
            reportExposure();
            loadData(page);
        });
        // If the next page comes back empty or fails, onSortNovel or onSortNovelError steps page
        // back down.
        novelAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            loadData(page);
        });
        novelAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance().build(TextUtils.equals(bookType, "2") ? "/read/manga/detail" : "/read/novel")
                .withString("novel_id", novelAdapter.getItem(position).getBookId())
                .withString("page_from", "排行榜")
                .withString("expPosition", "7")
                .withString("title_from", currentTab.getRankName())
                .navigation());
        headerSort.setOnSortChangeListener(value -> {
            currentValue = value;
            page = 1;
            reportExposure();
            loadData(page);
        });
        mFreshView.setOnRefreshListener(refreshLayout -> {
            page = 1;
            reportExposure();
            loadData(page);
        });
        // With no tab yet, the chain stopped before tabs arrived, so a retry starts again from
        // categories instead of loading books.
        stateView.setOnStateListener(() -> {
            if (currentTab == null) {
                getPresenter().loadSortParams(0, bookType);
                return;
            }
            page = 1;
            reportExposure();
            loadData(page);
        });
        // 曝光统计
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = listLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = listLayoutManager.findLastVisibleItemPosition();
                // Scroll events fire many times for one visible range, so the same "first-last"
                // key is skipped.
                String rangeKey = firstVisibleItem + "-" + lastVisibleItem;
                if (TextUtils.equals(lastRange, rangeKey)) {
                    return;
                }
                lastRange = rangeKey;

                // First pass after a reset: each row in view counts as already seen and is also
                // queued for upload.
                if (lastVisibleIds.isEmpty()) {
                    // 初始化，添加前面的
                    int start = Math.max(firstVisibleItem - novelAdapter.getHeaderLayoutCount(), 0);
                    int end = lastVisibleItem - novelAdapter.getHeaderLayoutCount();
                    for (int i = start; i <= end; i++) {
                        if (i < novelAdapter.getData().size()) {
                            lastVisibleIds.add(String.valueOf(novelAdapter.getItem(i).getBookId()));
                        }
                    }
                    newVisibleIds.addAll(lastVisibleIds);
                    // 将本次可见数据加入待曝光
                    pendingExposeIds.addAll(lastVisibleIds);
                    return;
                }
                newVisibleIds.clear();
                int start = Math.max(firstVisibleItem - novelAdapter.getHeaderLayoutCount(), 0);
                int end = lastVisibleItem - novelAdapter.getHeaderLayoutCount();
                for (int i = start; i <= end; i++) {
                    if (i >= 0 && i < novelAdapter.getData().size()) {
                        newVisibleIds.add(String.valueOf(novelAdapter.getItem(i).getBookId()));
                    }
                }
                // allList keeps the full current range before removeAll cuts newVisibleIds down to
                // rows that were not seen before. For example, last [a,b,c] and now [b,c,d] queues
                // d, and both lists become [b,c,d].
                ArrayList<String> allList = new ArrayList<>(newVisibleIds);
                newVisibleIds.removeAll(lastVisibleIds);
                // 将新增的可见数据加入待曝光
                pendingExposeIds.addAll(newVisibleIds);
                lastVisibleIds = new ArrayList<>(allList);
                newVisibleIds = new ArrayList<>(allList);
            }
        });
    }

    @Override
    protected void initViews() {
        // Builds the adapters that initData and initListeners go on to use.
        tabAdapter = new SortTabAdapter(getActivity());
        rvTab.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvTab.setAdapter(tabAdapter);
        // A change duration of 0 makes item change notifications redraw without the change
        // animation.
        if (rvTab.getItemAnimator() != null) {
            (rvTab.getItemAnimator()).setChangeDuration(0);
        }
        paramAdapter = new SortParamAdapter(getActivity());
        rvParams.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvParams.setAdapter(paramAdapter);
        // Kept in a field because the exposure code reads the visible positions from it.
        listLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        novelAdapter = new SortNovelAdapter(getActivity());
        rvList.setLayoutManager(listLayoutManager);
        rvList.setAdapter(novelAdapter);
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
    }

    private void loadData(int page) {
        if (currentTab != null && currentParams != null && currentValue != null) {
            // Sets the classify id again before each request so the adapter matches the filter
            // being loaded.
            novelAdapter.setClassifyId(currentParams.getClassifyId());
            getPresenter().loadSortNovel(currentTab.getRankCode(), currentValue.getValue(), currentParams.getClassifyId(), bookType, page);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSortTab(ArrayList<SortTab> list) {
        // An empty tab list leaves currentTab null, so the state view retry starts from
        // categories.
        if (list.isEmpty()) {
            return;
        }
        tabAdapter.setList(list);
        currentTab = list.get(0);
        // The loop does not break, so if several tabs match rankCode the last one wins.
        if (!TextUtils.isEmpty(rankCode)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getRankCode(), rankCode)) {
                    currentTab = list.get(i);
                    tabAdapter.setSelectedIndex(i);
                }
            }
        }
        if (currentTab.getCountTypeList() != null && !currentTab.getCountTypeList().isEmpty()) {
            currentValue = currentTab.getCountTypeList().get(0);
            headerSort.setValues(currentTab.getCountTypeList(), currentTab.getRemark(), 0);
            // Same rule for count types: the first one is the default, and if several match
            // countType the last one wins.
            if (!TextUtils.isEmpty(countType)) {
                for (int i = 0; i < currentTab.getCountTypeList().size(); i++) {
                    if (TextUtils.equals(countType, currentTab.getCountTypeList().get(i).getValue())) {
                        currentValue = currentTab.getCountTypeList().get(i);
                        headerSort.setValues(currentTab.getCountTypeList(), currentTab.getRemark(), i);
                    }
                }
            }
        } else {
            currentValue = null;
        }
        page = 1;
        loadData(page);
    }

    @Override
    public void onParams(ArrayList<SortParams> list) {
        // Clears the list first so a repeat call does not add the categories twice; "全部" always
        // stays first.
        paramList.clear();
        paramList.add(allParams);
        paramList.addAll(list);
        paramAdapter.setList(paramList);
        if (!TextUtils.isEmpty(classifyId)) {
            for (int i = 0; i < paramList.size(); i++) {
                if (TextUtils.equals(paramList.get(i).getClassifyId(), classifyId)) {
                    paramAdapter.setSelectedIndex(i);
                    currentParams = paramAdapter.getItem(i);
                    novelAdapter.setClassifyId(currentParams.getClassifyId());
                }
            }
        }
        // The next step of the load chain; onSortTab then loads page 1.
        getPresenter().loadSortTab(bookType);
    }

    @Override
    public void onParamsError() {
        // Tabs still load when categories fail, and the category row stays empty.
        getPresenter().loadSortTab(bookType);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (userVisible) {
            reportExposure();
        }
    }

    // 批量曝光上报
    private void reportExposure() {
        // 首次进入时添加当前可见数据到待曝光
        if (pendingExposeIds.isEmpty() && novelAdapter.getData().size() > 0) {
            int firstVisibleItem = listLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = listLayoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem > 0 && firstVisibleItem >= 0) {
                int start = Math.max(firstVisibleItem - novelAdapter.getHeaderLayoutCount(), 0);
                int end = lastVisibleItem - novelAdapter.getHeaderLayoutCount();
                for (int i = start; i <= end; i++) {
                    if (i < novelAdapter.getData().size() && !TextUtils.isEmpty(novelAdapter.getItem(i).getBookId())) {
                        lastVisibleIds.add(novelAdapter.getItem(i).getBookId());
                    }
                }
                pendingExposeIds.addAll(lastVisibleIds);
            }
        }

        // 有待曝光数据时上报
        if (!pendingExposeIds.isEmpty()) {
            // The "7" passed here matches the expPosition used for item clicks. If the upload
            // fails, the ids stay pending and are sent on the next report.
            ExposeManager
                    .getInstance()
                    .uploadExpose(pendingExposeIds, "7", new ExposeManager.OnUploadListener() {
                        @Override
                        public void onSucc() {
                            // Clearing every tracking list and lastRange makes the next scroll
                            // pass start again as a first pass.
                            pendingExposeIds.clear();
                            newVisibleIds.clear();
                            lastVisibleIds.clear();
                            lastRange = "";
                        }
                    });
        }
    }

    @Override
    public void onSortNovel(ArrayList<SortNovel> list) {
        mFreshView.finishRefresh();
        headerSort.setVisibility(View.VISIBLE);
        stateView.hide();
        // Page 1 replaces the list and scrolls to the top; a page with fewer than 10 rows is
        // treated as the last one.
        if (page == 1) {
            if (list.isEmpty()) {
                novelAdapter.setList(new ArrayList<>());
                novelAdapter.getLoadMoreModule().loadMoreEnd();
                stateView.showEmpty();
            } else {
                novelAdapter.setList(list);
                if (list.size() < 10) {
                    novelAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    novelAdapter.getLoadMoreModule().loadMoreComplete();
                }
                ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        } else {
            if (list.isEmpty()) {
                // An empty later page moves page back so the counter matches the last page
                // actually loaded.
                page--;
                novelAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                novelAdapter.addData(list);
                if (list.size() < 10) {
                    novelAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    novelAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onSortNovelError(Throwable throwable) {
        mFreshView.finishRefresh();
        // A first-page failure clears the list and shows the error state. A later-page failure
        // keeps the loaded rows and marks load-more failed, so the same page can be asked again.
        if (page == 1) {
            novelAdapter.setList(new ArrayList<>());
            stateView.showError(throwable);
        } else {
            ToastUtils.showShort(throwable.getMessage());
            page--;
            novelAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports only when the fragment goes from visible to hidden; the flag is updated after
        // the check so that change can be seen.
        if (userVisible && !isVisibleToUser) {
            reportExposure();
        }
        userVisible = isVisibleToUser;
    }

    @Override
    public void onSortError(Throwable throwable) {
        stateView.showError(throwable);
    }
}
