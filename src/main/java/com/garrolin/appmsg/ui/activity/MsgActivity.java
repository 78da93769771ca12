/*
 * Message home screen, registered with ARouter at "/msg/home", that lists message channels in a
 * vertical list with pull-to-refresh. The presenter loads the channels on every resume and on each
 * pull, then calls back onChannel or onError. Both callbacks stop the refresh indicator. Tapping a
 * row routes to a detail screen picked by the channel's notice type and passes that type on as the
 * "noticeType" extra.
 */
package com.garrolin.appmsg.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgChannel;
import com.garrolin.appmsg.ui.adapter.MsgChannelAdapter;
import com.garrolin.appmsg.ui.contract.MsgContract;
import com.garrolin.appmsg.ui.presenter.MsgPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;

import java.util.ArrayList;

/**
 * @FileName:com.garrolin.appmsg.ui.activity.MsgActivity
 * @Description: 消息主页
 */
@Route(path = "/msg/home")
public class MsgActivity extends BasePresenterActivity<MsgPresenter> implements MsgContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;

    private MsgChannelAdapter channelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity_home;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        // initListeners calls setOnItemClickListener on channelAdapter, so the adapter must
        // already exist when that method runs.
        channelAdapter = new MsgChannelAdapter(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(channelAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            onChannelClick(adapter, view, position);
        });
        mFreshView.setOnRefreshListener(refreshLayout -> reloadChannels(refreshLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again when the user comes back from a
        // detail screen opened by onChannelClick.
        getPresenter().loadChannels();
    }

    /**
     * 重新加载消息通道
     */
    private void reloadChannels(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used here; the indicator is stopped through mFreshView
        // in onChannel or onError.
        getPresenter().loadChannels();
    }

    /**
     * 点击通道，跳转
     */
    private void onChannelClick(BaseQuickAdapter adapter, View view, int position) {
        MsgChannel channel = channelAdapter.getItem(position);
        // String switch: a notice type outside the six cases does nothing on tap, and a null
        // notice type throws NullPointerException, as it does for any switch on a String.
        switch (channel.getNoticeType()) {
            case "6":
                // Every branch passes the same notice type under the "noticeType" key; only the
                // route path differs.
                ARouter.getInstance().build("/msg/cc").withString("noticeType", channel.getNoticeType()).navigation();
                break;
            case "2":
                ARouter.getInstance().build("/msg/like").withString("noticeType", channel.getNoticeType()).navigation();
                break;
            case "4":
                ARouter.getInstance().build("/msg/action").withString("noticeType", channel.getNoticeType()).navigation();
                break;
            case "3":
                ARouter.getInstance().build("/msg/comment").withString("noticeType", channel.getNoticeType()).navigation();
                break;
            case "5":
                ARouter.getInstance().build("/msg/yy").withString("noticeType", channel.getNoticeType()).navigation();
                break;
            case "9":
                ARouter.getInstance().build("/msg/bag").withString("noticeType", channel.getNoticeType()).navigation();
                break;
        }
    }

    @Override
    public void onChannel(ArrayList<MsgChannel> data) {
        // finishRefresh runs on both success and error, so the pull indicator never stays spinning
        // after a reply.
        mFreshView.finishRefresh();
        // setList replaces the whole list and does not append.
        channelAdapter.setList(data);
    }

    @Override
    public void onError(Throwable t) {
        mFreshView.finishRefresh();
        ToastUtils.showShort(t.getMessage());
    }

}
