/*
 * Shows the signed-in user's account. Each resume asks the presenter to load it, and
 * onAccountResult fills the currency and coupon balances, the user's oid and an optional
 * yearly-membership expiry line, then stores the account id in UserSession. The result is kept in
 * a field so the coupon click can pass its id on; until the first result arrives, that click does
 * nothing. Other clicks open the charge, order and consume routes, and the user row copies the oid
 * to the clipboard.
 */
package com.garrolin.appuser.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.contract.AccountContract;
import com.garrolin.appuser.ui.presenter.AccountPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.UserAccount;

import java.text.DecimalFormat;

import app.state.UserSession;

/**
 * @ClassName AccountFragment
 * @Description 账户
 */
@Route(path = "/user/account_fragment")
public class AccountFragment extends BasePresenterFragment<AccountPresenter> implements AccountContract.IView {
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.tv_charge)
    TextView tvCharge;
    @BindView(R2.id.tv_order)
    SuperTextView tvOrder;
    @BindView(R2.id.tv_consume)
    SuperTextView tvConsume;
    @BindView(R2.id.tv_user)
    SuperTextView tvUser;
    @BindView(R2.id.tv_vip)
    TextView tvVip;

    /**
     * Latest account from the presenter. It is null until onAccountResult runs, and the tv_coin
     * click checks for that before navigating.
     */
    private UserAccount account;
    private DecimalFormat balanceFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_account;
    }

    @Override
    protected void initViews() {
        balanceFormat = new DecimalFormat();
        // Groups thousands and shows no fraction digits, so 1234567 becomes "1,234,567" and 0
        // stays "0". Separators follow the default locale. The format is built here, so
        // onAccountResult must not run before initViews.
        balanceFormat.applyPattern(",##0");
    }

    @Override
    public void onAccountResult(UserAccount accountInfo) {
        account = accountInfo;
        tvBalance.setText(balanceFormat.format(account.getCurrencyBalance()));
        tvCoin.setText(balanceFormat.format(account.getCouponBalance()));

        // The user row changes only when UserManager holds user info; otherwise it keeps its
        // previous text.
        if (UserManager.getInstance().getUserInfo() != null){
            tvUser.setRightString(UserManager.getInstance().getUserInfo().getOid());
        }

        UserSession.getInstance().setAccountId(accountInfo.getAccountId());

        // The expiry line shows only when the yearly flag is set and the date is non-empty. Any
        // other case hides it, so a line from an earlier result does not linger.
        if (accountInfo.isYearVip() && !TextUtils.isEmpty(accountInfo.getExpireDate())){
            tvVip.setText("包年会员截止期限：" + accountInfo.getExpireDate());
            tvVip.setVisibility(View.VISIBLE);
        }else {
            tvVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccountError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances after the user returns from the charge
        // or coupon pages opened below.
        getPresenter().loadAccount();
    }

    /**
     * The annotation takes R2 ids while the body compares against R ids; both name the same views
     * at runtime.
     */
    @OnClick({ R2.id.tv_charge, R2.id.tv_order, R2.id.tv_consume, R2.id.tv_user, R2.id.tv_coin})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_charge) {
            // 充值
            ARouter.getInstance().build("/user/charge").withString("from","账户").withString("viewType", "3").navigation();
        }else if (v.getId() == R.id.tv_order) {
            // 我的订单
            ARouter.getInstance().build("/user/order").navigation();
        } else if (v.getId() == R.id.tv_consume) {
            // 消费记录
            ARouter.getInstance().build("/user/consume").navigation();
        }else if (v.getId() == R.id.tv_user) {
            // Copies only a non-empty oid. With no user info or an empty oid, the click is
            // ignored.
            if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getOid())){
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("simple text",UserManager.getInstance().getUserInfo().getOid());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        } else if (v.getId() == R.id.tv_coin) {
            // Ignores clicks that come before the first account result, because the coupon route
            // needs its account id.
            if (account == null) {
                return;
            }
            ARouter.getInstance().build("/user/coupon")
                    .withInt("accountId", account.getAccountId())
                    .navigation();
        }
    }
}
