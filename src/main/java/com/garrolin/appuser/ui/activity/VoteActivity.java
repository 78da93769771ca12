/*
 * Lists the user's vote records page by page, using loadState as the current page number. initData
 * asks for that page, pull-to-refresh resets it to 1, and load-more increments it before asking.
 * onList and onError read it to decide whether to replace or append rows, and step it back when a
 * later page comes back empty or fails. A page with fewer than 20 rows is treated as the last one.
 */
package com.garrolin.appuser.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.VoteRecord;
import com.garrolin.appuser.ui.adapter.VoteAdapter;
import com.garrolin.appuser.ui.contract.VoteContract;
import com.garrolin.appuser.ui.presenter.VotePresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;

import java.util.ArrayList;

/**
 * @Description: 投票记录
 */
@Route(path = "/user/vote")
public class VoteActivity extends BasePresenterActivity<VotePresenter> implements VoteContract.IView {

    /**
     * Created in initViews and used in initListeners, so initViews has to run first or the
     * load-more hookup hits a null adapter.
     */
    private VoteAdapter adapter;

    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(5680)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.state_view)
    StateView stateView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_vote;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first request uses the page number (loadState) from the base class. Refresh later
        // resets it to 1.
        getPresenter().loadVoteRecords(loadState);
    }

    @Override
    protected void initViews() {
        adapter = new VoteAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
           loadNextPage();
        });
        mFreshView.setOnRefreshListener(this::refreshList);
    }

    private void loadNextPage() {
        // loadState, the page number, advances before the request; if a later page comes back
        // empty, onList steps it back.
        loadState++;
        getPresenter().loadVoteRecords(loadState);
    }

    private void refreshList(RefreshLayout refreshLayout) {
        loadState = 1;
        getPresenter().loadVoteRecords(loadState);
    }

    @Override
    public void onList(ArrayList<VoteRecord> list) {
        // Every response, whether from refresh or load-more, hides the state view and stops the
        // refresh spinner.
        stateView.hide();
        mFreshView.finishRefresh();
        if (loadState == 1) {
            // An empty first page clears any old rows, ends load-more with its footer hidden, and
            // shows the empty state.
            if (list.isEmpty()) {
                adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().loadMoreEnd(true);
                stateView.showEmpty();
            } else {
                adapter.setList(list);
                // A full page is taken to hold 20 rows: 20 rows keep load-more open, while 13 rows
                // end it.
                if (list.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (list.isEmpty()) {
                // Stepping back keeps loadState on the last page that had rows; for example, an
                // empty page 4 leaves it at 3.
                loadState--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                if (list.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        mFreshView.finishRefresh();
        // A failed first page shows the error state. A failed later page marks load-more failed,
        // so the same page can be asked again, and keeps the rows already loaded.
        if (loadState == 1) {
            stateView.showError(throwable);
        } else {
            loadState--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
