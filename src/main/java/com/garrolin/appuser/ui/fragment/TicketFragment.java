/*
 * Shows the user's recommendation and monthly ticket counts after asking the presenter for them
 * once in initData; the presenter replies through onTicket or onError. Clicks open the vote page,
 * open one of two explanation pages in the web view, or copy the user's oid to the clipboard.
 */
package com.garrolin.appuser.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.TicketFolder;
import com.garrolin.appuser.ui.contract.TicketContract;
import com.garrolin.appuser.ui.presenter.TicketPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libservice.helper.manager.UserManager;

/**
 * Description:推荐票
 */
@Route(path = "/user/account_ticket")
public class TicketFragment extends BasePresenterFragment<TicketPresenter> implements TicketContract.IView {

    @BindView(R2.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R2.id.tv_vote)
    SuperTextView tvVote;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;
    @BindView(R2.id.tv_month)
    TextView tvMonth;
    @BindView(R2.id.tv_month_tip)
    TextView tvMonthTip;
    @BindView(R2.id.tv_rec)
    TextView tvRec;
    @BindView(R2.id.tv_rec_tip)
    TextView tvRecTip;
    @BindView(R2.id.tv_user)
    SuperTextView tvUser;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_ticket;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadTicket();
    }

    @OnClick({R2.id.tv_vote, R2.id.tv_rec_tip, R2.id.tv_month_tip, R2.id.tv_user})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_vote) {
            ARouter.getInstance().build("/user/vote").navigation();
        } else if (id == R.id.tv_rec_tip) {
            ARouter.getInstance().build("/service/web").withString("url", "/explain/recommend").navigation();
        } else if (id == R.id.tv_month_tip) {
            ARouter.getInstance().build("/service/web").withString("url", "/explain/ticket").navigation();
        } else if (id == R.id.tv_user) {
            // Nothing is copied when there is no loaded user info or its oid is empty.
            if (UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getOid()))
                return;
            // The oid goes to the primary clip as plain text labelled "simple text", followed by a
            // short toast.
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("simple text", UserManager.getInstance().getUserInfo().getOid());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showShort("复制成功");
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onTicket(TicketFolder ticket) {
        // Shown as used over total, for example "3/10".
        tvProgress.setText(ticket.getAlready() + "/" + ticket.getTotal());
        tvMonth.setText(String.valueOf(ticket.getMonthCount()));
        tvRec.setText(String.valueOf(ticket.getDayCount()));
        // The oid row is left unchanged when no user info is loaded.
        if (UserManager.getInstance().getUserInfo() != null) {
            tvUser.setRightString(UserManager.getInstance().getUserInfo().getOid());
        }
        // Percent of tickets used, with integer division: 3 of 10 gives 30 and 1 of 3 gives 33; a
        // total of 0 gives 0 instead of dividing by zero.
        pbProgress.setProgress(ticket.getTotal() == 0 ? 0 : (ticket.getAlready() * 100 / ticket.getTotal()));
        // The need value is inserted into the hint text.
        tvMore.setText("本月再订阅" + ticket.getNeed() + "书币即可获得一张");
    }
}
