/*
 * Lists the user's withdrawal history through GoldPresenter, which also serves the other
 * GoldContract callbacks. initData asks for the history at the current page, and onWithdraw puts
 * the whole result in the adapter. Tapping a row opens the detail page with that row's data.
 * onList and onAccount come from the shared contract and are left empty here.
 */
package com.garrolin.appuser.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.appuser.ui.adapter.WithdrawHistoryAdapter;
import com.garrolin.appuser.ui.contract.GoldContract;
import com.garrolin.appuser.ui.presenter.GoldPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.user.UserAccount;

import java.util.ArrayList;

@Route(path = "/user/withdraw_fragment")
public class WithdrawFragment extends BasePresenterFragment<GoldPresenter> implements GoldContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    private WithdrawHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_withdraw;
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadWithdrawHistory(page);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(this::onWithdrawItemClick);
        // Any load-more request is ended at once, so the list holds only the rows from the single
        // request in initData.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    @Override
    protected void initViews() {
        // Must run before initListeners, which attaches its listeners to this adapter.
        adapter = new WithdrawHistoryAdapter(getActivity());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onWithdraw(ArrayList<WithdrawProcess> processes) {
        // setList replaces the shown rows with this batch rather than appending to them.
        adapter.setList(processes);
    }

    @Override
    public void onList(ArrayList<GoldDetail> goldDetailList) {
    }

    @Override
    public void onAccount(UserAccount account) {
    }

    /**
     * 提现历史点击事件
     */
    private void onWithdrawItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field, so this.adapter supplies the clicked item, passed as a
        // Parcelable under "detail".
        ARouter.getInstance().build("/user/withdraw_detail").withParcelable("detail", this.adapter.getItem(position)).navigation();
    }
}
