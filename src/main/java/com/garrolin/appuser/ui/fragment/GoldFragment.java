/*
 * Lists gold detail records in a vertical recycler view. initViews creates and attaches the
 * adapter, initData asks the presenter for the list at the current page, and onList replaces the
 * whole list with each result. Load more is ended as soon as it is requested, so only the data
 * from initData is shown. The contract's withdraw and account callbacks do nothing here.
 */
package com.garrolin.appuser.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.appuser.ui.adapter.GoldAdapter;
import com.garrolin.appuser.ui.contract.GoldContract;
import com.garrolin.appuser.ui.presenter.GoldPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.user.UserAccount;

import java.util.ArrayList;

/**
 * @ClassName GoldFragment
 * @Description 金币
 */
@Route(path = "/user/gold_fragment")
public class GoldFragment extends BasePresenterFragment<GoldPresenter> implements GoldContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    private GoldAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_gold;
    }

    /**
     * Relies on initViews having already created adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        // page is passed straight through to the presenter; no other code in this class changes
        // it.
        getPresenter().loadGoldList(page);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Nothing more is fetched; the listener only marks the end, so the footer stops requesting
        // more.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new GoldAdapter(getActivity());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onList(ArrayList<GoldDetail> list) {
        // An empty result clears the adapter and ends load more with true, which hides the end
        // footer instead of showing it under an empty list.
        if (list.isEmpty()) {
            adapter.setList(new ArrayList<>());
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.setList(list);
            // A non-empty result is marked complete and then ended right away, because no further
            // page is ever requested.
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onWithdraw(ArrayList<WithdrawProcess> applyList) {

    }

    @Override
    public void onAccount(UserAccount accountInfo) {

    }
}
