/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. The inherited
 * loadState field holds the page number: refresh resets it to 1, load-more increments it, and each
 * request passes it to the presenter, whose answer arrives in onList or onListError. Page 1
 * replaces the list, later pages are appended, and a page shorter than 15 rows ends load-more.
 */
package com.garrolin.appuser.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Order;
import com.garrolin.appuser.ui.adapter.OrderAdapter;
import com.garrolin.appuser.ui.contract.OrderContract;
import com.garrolin.appuser.ui.presenter.OrderPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.component.common.StateView;

import java.util.ArrayList;

@Route(path = "/user/order")
public class OrderActivity extends BasePresenterActivity<OrderPresenter> implements OrderContract.IView {

    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.state_view)
    StateView stateView;

    private OrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests whatever page loadState holds at start; onList treats 1 as the first page.
        getPresenter().loadOrders(loadState);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mFreshView.setOnRefreshListener(this::onRefresh);
        // adapter must already exist here; it is created in initViews.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    @Override
    protected void initViews() {
        adapter = new OrderAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onList(ArrayList<Order> list) {
        stateView.hide();
        mFreshView.finishRefresh();
        // Page 1 replaces all rows, so a refresh drops the pages loaded earlier.
        if (loadState == 1) {
            if (list.isEmpty()) {
                adapter.setList(new ArrayList<>());
                adapter.getLoadMoreModule().loadMoreEnd();
                stateView.showEmpty();
            } else {
                adapter.setList(list);
                // For example, 15 rows leaves load-more open for the next page, while 14 rows ends
                // it.
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (list.isEmpty()) {
                // An empty later page rolls loadState back to the last page that had rows, for
                // example from 3 back to 2.
                loadState--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onListError(Throwable e) {
        mFreshView.finishRefresh();
        // The error state is shown only when no rows are displayed yet. Otherwise the loaded rows
        // stay visible, and a failed later page marks load-more failed so it can be asked again.
        if (adapter.getData().isEmpty()) {
            stateView.showError(e);
        } else if (loadState > 1) {
            // For example, if page 3 fails, loadState returns to 2, and the retry's onLoadMore
            // raises it to 3 again.
            loadState--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            // Reached when a refresh of page 1 fails while older rows are still shown.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void onLoadMore() {
        loadState++;
        getPresenter().loadOrders(loadState);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadState = 1;
        getPresenter().loadOrders(loadState);
    }
}
