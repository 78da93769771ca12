/*
 * Shows the consumption detail rows of one order in a paged list with pull-to-refresh. The order
 * id and an optional title arrive as injected extras. initViews builds the adapter and sets the
 * title, initData asks the presenter for the page held in loadState, and the listeners either step
 * to the next page or restart at page one. The presenter answers through onDetail or
 * onDetailError. Both read the same loadState counter to decide whether to replace or append rows
 * and how to end the load-more footer.
 */
package com.garrolin.appuser.ui.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.ConsumeDetail;
import com.garrolin.appuser.ui.adapter.ConsumeDetailAdapter;
import com.garrolin.appuser.ui.contract.ConsumeDetailContract;
import com.garrolin.appuser.ui.presenter.ConsumeDetailPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.component.common.StateView;

import java.util.ArrayList;

@Route(path = "/user/consume/detail")
public class ConsumeDetailActivity extends BasePresenterActivity<ConsumeDetailPresenter> implements ConsumeDetailContract.IView {
    @BindView(R2.id.bar_view)
    BarView barView;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.state_view)
    StateView stateView;
    /**
     * Filled by the generated injector from the "orderId" extra before initData sends it to the
     * presenter.
     */
    @Autowired(name = "orderId")
    int orderId;
    /**
     * When this is empty or null, the bar keeps the title from its layout.
     */
    @Autowired(name = "orderName")
    String orderName;

    /**
     * Created in initViews, so initListeners must run after initViews or its load-more module is
     * not there yet.
     */
    private ConsumeDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_consume_detail;
    }

    @Override
    protected void initViews() {
        adapter = new ConsumeDetailAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
        if (!TextUtils.isEmpty(orderName)) {
            barView.setTitle(orderName);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first request uses whatever page number loadState holds when the screen starts.
        getPresenter().loadDetail(loadState, orderId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        mFreshView.setOnRefreshListener(this::refreshFirstPage);
    }

    private void loadNextPage() {
        // Advances the counter before the request, and onDetail or onDetailError steps it back if
        // that page brings nothing or fails.
        loadState++;
        getPresenter().loadDetail(loadState, orderId);
    }

    private void refreshFirstPage(RefreshLayout refreshLayout) {
        // A refresh always restarts at page one, so onDetail replaces the whole list instead of
        // appending.
        loadState = 1;
        getPresenter().loadDetail(loadState, orderId);
    }

    @Override
    public void onDetail(ArrayList<ConsumeDetail> orders) {
        stateView.hide();
        mFreshView.finishRefresh();
        // Page one replaces the list. An empty page one clears the rows, stops load-more and shows
        // the empty state.
        if (loadState == 1) {
            if (orders.isEmpty()) {
                adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().loadMoreEnd(true);
                stateView.showEmpty();
            } else {
                adapter.setList(orders);
                // Fewer than 15 rows ends load-more, and 15 or more completes this page.
                if (orders.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

        } else {
            // An empty later page moves the counter back. For example, a request for page 3 that
            // returns nothing resets it to 2, so the counter matches the last page that had rows.
            if (orders.isEmpty()) {
                loadState--;
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                // A later page is appended. A short page of 12 rows ends load-more, and a full
                // page of 15 lets the next page be requested.
                adapter.addData(orders);
                if (orders.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onDetailError(Throwable error) {
        mFreshView.finishRefresh();
        // When adapter.getData() is empty, the error covers the screen. Otherwise the loaded rows stay;
        // a failed later page marks load-more failed so the same page can be requested again, and a
        // failed refresh only ends load-more.
        if (adapter.getData().isEmpty()) {
            stateView.showError(error);
        } else if (loadState > 1) {
            loadState--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }
}
