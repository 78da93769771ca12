/*
 * Shows a paged novel list that can be filtered, with a RepoHeader of filter rows added as the
 * first row of the adapter. Filter groups "1" and "4" come from the presenter into onParams, which
 * fills the header. When the user picks filters, the header calls applyParams, which resets paging
 * and asks the presenter for page 1. Results and errors come back through onRepo and onRepoError,
 * which replace or extend the list and drive the load-more state from the loadState page counter.
 * Meanwhile a scroll listener tracks which book IDs become visible and queues them. reportExposure
 * uploads the queue on refresh, on a filter change and on pause.
 */
package com.garrolin.apphome.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.component.header.RepoHeader;
import com.garrolin.apphome.server.entity.RepoParam;
import com.garrolin.apphome.ui.adapter.RepoAdapter;
import com.garrolin.apphome.ui.contract.RepoContract;
import com.garrolin.apphome.ui.presenter.RepoPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.ArrayList;

@Route(path = "/home/repo")
public class RepoActivity extends BasePresenterActivity<RepoPresenter> implements RepoContract.IView {
    /**
     * Defaults to "1" when the route passes no "book_type". An empty value makes onParams pick "1"
     * once group "1" arrives.
     */
    @Autowired(name = "book_type")
    String bookType = "1";
    @Autowired(name = "type")
    String type;
    @Autowired(name = "type_name")
    String typeName;
    @Autowired(name = "word")
    String word;
    @Autowired(name = "state")
    String state;
    @Autowired(name = "free")
    String free;
    @Autowired(name = "rank")
    String rank;
    @Autowired(name = "isMember")
    boolean isMember;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.bar_view)
    BarView barView;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.rl_params)
    RelativeLayout rlParams;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.tv_params)
    TextView tvParams;
    /**
     * Has no route key, so it is set only through applyParams and is null until the header reports
     * a choice.
     */
    String category;
    /**
     * Like category, these are only set through applyParams.
     */
    private String sortKey, filterKey;
    private LinearLayoutManager layoutManager;
    private RepoAdapter adapter;
    private RepoHeader header;


    // 上次列表可见范围ID
    private ArrayList<String> visibleIds = new ArrayList<>();
    // 本次列表可见范围ID
    private ArrayList<String> exposedIds = new ArrayList<>();
    // 待上报的曝光ID队列
    private ArrayList<String> pendingExposeIds = new ArrayList<>();
    /**
     * The last visible position range handled by the scroll listener, as "first-last". It is empty
     * before the first pass and after a successful upload, so the next scroll event is never
     * skipped.
     */
    private String lastRange = "";

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_label;
    }

    @Override
    protected void initBase() {
        super.initBase();
    }


    @Override
    protected void initData() {
        super.initData();
        // Two filter groups are requested, "1" and "4". Each result arrives separately in onParams
        // along with its group type. They are asked for once the header is in the list and has
        // built its rows, which take them.
        header.post(() -> {
            getPresenter().loadParams("1");
            getPresenter().loadParams("4");
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Reports exposure before reloading, so IDs seen in the old list are sent before page 1
        // replaces it.
        mFreshView.setOnRefreshListener(refreshLayout -> {
            reportExposure();

            loadState = 1;
            getPresenter().loadRepo(bookType, type, category, sortKey, filterKey, state, free, rank, loadState);
        });
        // Opens the reader for the tapped book. title_from carries the current type filter.
        adapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/read/novel")
                .withString("novel_id", String.valueOf(this.adapter.getItem(position).getBookId()))
                .withString("page_from", "书库")
                .withString("expPosition", "5")
                .withString("title_from", type)
                .navigation());
        // Moves to the next page before the request. onRepo and onRepoError step loadState back
        // when that page is empty or fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadState++;
            getPresenter().loadRepo(bookType, type, category, sortKey, filterKey, state, free, rank, loadState);
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // These positions count the header, which is at position 0. count is the last
                // visible position, not a count of rows.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int count = layoutManager.findLastVisibleItemPosition();

                // The sticky filter bar shows once the header row is no longer first on screen,
                // and hides again when it returns.
                if (firstItem != 0) {
                    if (rlParams.getVisibility() == View.GONE) {
                        rlParams.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlParams.getVisibility() == View.VISIBLE) {
                        rlParams.setVisibility(View.GONE);
                    }
                }

                // 判断滑动最后的范围是否相同
                String currentRange = firstItem + "-" + count;
                // onScrolled fires many times for each gesture. When the range has not changed
                // since the last pass, for example "1-5" twice, the ID lists are not rebuilt.
                if (TextUtils.equals(lastRange, currentRange)) {
                    return;
                }
                lastRange = currentRange;
                // 第一个页面展示时
                if (visibleIds.isEmpty()) {
                    // Adapter positions include adapter.getHeaderLayoutCount() leading rows, so they are shifted to
                    // data indices. For example, positions 1-5 with one header give indices 0-4. The
                    // bounds check drops rows outside the data list.
                    for (int i = Math.max(firstItem - adapter.getHeaderLayoutCount(), 0); i <= count - adapter.getHeaderLayoutCount(); i++) {
                        if (i >= 0 && i < adapter.getData().size()) {
                            visibleIds.add(adapter.getItem(i).getBookId() + "");
                        }
                    }
                    // On the first pass every visible ID counts as new, so all of them are queued.
                    exposedIds.addAll(visibleIds);
                    pendingExposeIds.addAll(visibleIds);
                } else {
                    // Later passes rebuild the current range, then subtract the previous one, so
                    // only IDs that just appeared are queued. For example, if [a,b,c] was visible
                    // and [b,c,d] is now, only d is queued and visibleIds becomes [b,c,d].
                    exposedIds.clear();
                    for (int i = Math.max(0, firstItem - adapter.getHeaderLayoutCount()); i <= count - adapter.getHeaderLayoutCount(); i++) {
                        if (i >= 0 && i < adapter.getData().size()) {
                            exposedIds.add(adapter.getItem(i).getBookId() + "");
                        }
                    }
                    // Taken before removeAll, which cuts exposedIds down to the new IDs only.
                    ArrayList<String> newExposed = new ArrayList<>(exposedIds);
                    exposedIds.removeAll(visibleIds);
                    pendingExposeIds.addAll(exposedIds);
                    // Both lists now hold the full current range, which the next pass compares
                    // against.
                    visibleIds = new ArrayList<>(newExposed);
                    exposedIds = new ArrayList<>(newExposed);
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
        // Members get free forced to "2" before the header is built, so the header starts from
        // that value.
        if (isMember) {
            this.free = "2";
        }
        // The header takes the filters from the route and two callbacks. One sends a new filter
        // choice to applyParams, and the other puts the header's summary text on the sticky bar.
        header = new RepoHeader(this, bookType, type, word, state, free, rank,
                (bookType, type, category, sortKey, filterKey, state, free, rank) -> {
                    applyParams(bookType, type, category, sortKey, filterKey, state, free, rank);
                }, text -> {
            setParamsText(text);
        });
        adapter = new RepoAdapter(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // The header is added after the adapter is attached, so it takes the leading position that
        // the header count offset accounts for.
        adapter.addHeaderView(header);
    }

    @OnClick({R2.id.tv_params, R2.id.iv_search})
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the sticky summary scrolls back to the header's filter rows and hides the bar
        // right away.
        if (id == R.id.tv_params) {
            LinearLayoutManager manager = (LinearLayoutManager) rvList.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
            rlParams.setVisibility(View.GONE);
        } else if (id == R.id.iv_search) {
            ARouter.getInstance()
                    .build("/home/search")
                    .withString("from", "书库")
                    .navigation();
        }
    }

    /**
     * 更改条件
     */
    private void applyParams(String type, String currBookType, String category,
                             String sortKey, String filterKey, String state, String free, String rank) {

        // Sends what was seen under the old filters before the list is replaced.
        reportExposure();

        // The header's first value goes into bookType and its second into type, in the order the
        // lambda in initViews passes them, whatever the parameters are called.
        this.bookType = type;
        this.type = currBookType;
        this.category = category;
        this.sortKey = sortKey;
        this.filterKey = filterKey;
        this.state = state;
        this.free = free;
        this.rank = rank;
        // Back to page 1, so onRepo replaces the list instead of adding to it.
        loadState = 1;
        getPresenter().loadRepo(this.bookType, this.type, category, this.sortKey, this.filterKey, this.state, this.free, this.rank, loadState);
    }

    private void setParamsText(String text) {
        tvParams.setText(text);
    }

    /**
     * 筛选条件加载完成
     */
    @Override
    public void onParams(ArrayList<RepoParam> data, String type) {
        // Each filter group is handed to the header as it arrives, along with its group type.
        if (header != null) {
            header.addParams(data, type);
        }
        // With no book type set, "1" is chosen only when group "1" arrives. Otherwise the current
        // bookType is applied again after every group, so it stays selected whichever group
        // arrives last.
        if (TextUtils.isEmpty(bookType)) {
            if (TextUtils.equals(type, "1")) {
                this.bookType = "1";
                header.setTypeParam("1");
            }
        } else {
            header.setTypeParam(bookType);
        }
    }

    @Override
    public void onParamsError(Throwable throwable) {

    }

    @Override
    public void onRepo(ArrayList<NovelFrame> data) {
        // Stops the pull-to-refresh indicator on every result, whether it was a refresh, a filter
        // change or load-more.
        mFreshView.finishRefresh();
        header.showContent();
        if (loadState == 1) {
            // An empty first page clears the list, stops load-more and shows the header's empty
            // state.
            if (data.isEmpty()) {
                this.adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().loadMoreEnd();
                header.showEmpty();
            } else {
                this.adapter.setList(data);
                // Fewer than 15 items counts as the last page. For example, 12 items ends
                // load-more, while 15 allows another request.
                if (data.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (data.isEmpty()) {
                // Undoes the increment from load-more, so loadState names the last page that
                // returned data.
                loadState--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                // A later page is added to the items already shown.
                adapter.addData(data);
                if (data.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onRepoError(Throwable throwable) {
        mFreshView.finishRefresh();
        // The error message is shown whatever the list holds. The branches below choose what
        // happens to it.
        ToastUtils.showLong(throwable.getMessage());
        header.showContent();
        // The error view is shown only when there is nothing to keep. Otherwise the loaded items
        // stay; a failed later page marks load-more failed so it can be asked again, and a failed
        // refresh only stops load-more.
        if (adapter.getData().isEmpty()) {
            if (header != null) {
                header.showError(throwable);
            }
        } else if (loadState > 1) {
            // For example, if page 3 fails, loadState goes back to 2, and a retry through
            // load-more asks for page 3 again.
            loadState--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Repo");

        // Uploads whatever was queued while the page was on screen.
        reportExposure();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Repo");
    }

    /**
     * Uploads the queued IDs under the tag "5". If nothing is queued but the list has items, it
     * first queues the rows now on screen, so a page that was never scrolled is still reported.
     * The lists and lastRange are cleared only when the upload succeeds. If it fails, the queue
     * stays and is sent again on the next call with any new IDs added.
     */
    private void reportExposure() {
        if (pendingExposeIds.isEmpty() && adapter.getData().size() > 0) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // firstItem >= 0 rules out RecyclerView.NO_POSITION (-1). lastItem > 0 means at least
            // one row beyond the header at position 0 is on screen.
            if (lastItem > 0 && firstItem >= 0) {
                for (int i = Math.max(firstItem - adapter.getHeaderLayoutCount(), 0); i <= lastItem - adapter.getHeaderLayoutCount(); i++) {
                    // Skips rows whose book ID is not positive.
                    if (i >= 0 && i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0) {
                        visibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                    }
                }
                pendingExposeIds.addAll(visibleIds);
            }
        }
        if (!pendingExposeIds.isEmpty()) {
            ExposeManager.getInstance().uploadExpose(pendingExposeIds, "5", new ExposeManager.OnUploadListener() {
                @Override
                public void onSucc() {
                    pendingExposeIds.clear();
                    exposedIds.clear();
                    visibleIds.clear();
                    lastRange = "";
                }
            });
        }
    }
}
