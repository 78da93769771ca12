/*
 * Shows the gold balance with an approximate cash value, above a two-page pager whose pages come
 * from ARouter fragment routes. The header's gold and withdraw labels both switch pages and track
 * the current page, with bold text and an indicator image. The balance is reloaded from the
 * presenter on every onResume, so it stays current after returning from the exchange screen. The
 * presenter's list and withdraw callbacks are left empty here.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NumberUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.appuser.ui.contract.GoldContract;
import com.garrolin.appuser.ui.presenter.GoldPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libservice.component.common.BarView;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;
import com.garrolin.libservice.widget.BoldTextView;

import java.util.ArrayList;

@Route(path = "/user/gold")
public class GoldActivity extends BasePresenterActivity<GoldPresenter> implements GoldContract.IView {
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.barView)
    BarView barView;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @BindView(R2.id.iv_withdraw)
    ImageView ivWithdraw;
    @BindView(R2.id.tv_withdraw)
    BoldTextView tvWithdraw;
    @BindView(R2.id.iv_gold)
    ImageView ivGold;
    @BindView(R2.id.tv_gold)
    BoldTextView tvGold;

    private FragmentPagerTabAdapter<Fragment> pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_gold;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this).reset().init();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        barView.setRightListener(view -> showFreeRule(view));
    }

    @Override
    protected void initViews() {
        pagerAdapter = new FragmentPagerTabAdapter<>(getSupportFragmentManager());
        // Both pages are fetched by route path and cast to Fragment, so each route must resolve to
        // a Fragment or the cast fails.
        Fragment goldFragment = (Fragment) ARouter.getInstance().build("/user/gold_fragment").navigation();
        pagerAdapter.addFragment(goldFragment, "金币");
        Fragment withdrawFragment = (Fragment) ARouter.getInstance().build("/user/withdraw_fragment").navigation();
        pagerAdapter.addFragment(withdrawFragment, "提现");
        // The limit equals the page count, two, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Only the gold label's bold state is set at start. After that, the page listener keeps
        // the indicator images and bold labels matched to the selected page.
        tvGold.setBold(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the withdraw page, since this adapter
                // has only two pages.
                if(position==0){
                    ivGold.setVisibility(View.VISIBLE);
                    ivWithdraw.setVisibility(View.GONE);
                    tvGold.setBold(true);
                    tvWithdraw.setBold(false);
                }else{
                    ivGold.setVisibility(View.GONE);
                    ivWithdraw.setVisibility(View.VISIBLE);
                    tvGold.setBold(false);
                    tvWithdraw.setBold(true);
                }
            }
        });
    }

    @Override
    public void onList(ArrayList<GoldDetail> list) {

    }

    @Override
    public void onWithdraw(ArrayList<WithdrawProcess> list) {

    }

    @Override
    public void onAccount(UserAccount userAccount) {
        tvBalance.setText(String.valueOf(userAccount.getGoldBalance()));
        if (userAccount.getGoldBalance() > 0) {
            // Uses the same display rule as ExchangeActivity: 1 to 330 gold shows "about 0.01
            // yuan", larger balances are divided by 33000 and formatted to two decimals, and zero
            // or less hides the label.
            if (userAccount.getGoldBalance() <= 330) {
                tvMoney.setText("约0.01元");
            } else {
                String format = NumberUtils.format(userAccount.getGoldBalance() / 33000.0, 2);
                tvMoney.setText("约" + format + "元");
            }
            tvMoney.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.tv_exchange,R2.id.tv_gold,R2.id.tv_withdraw})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_exchange) {
            ARouter.getInstance().build("/user/exchange").navigation();
        }else if(view.getId()==R.id.tv_gold){
            viewPager.setCurrentItem(0);
        }else if(view.getId()==R.id.tv_withdraw){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is loaded in onResume rather than initData, so the balance refreshes each
        // time the screen returns to the front, including after an exchange.
        getPresenter().loadAccount();
    }


    private static void showFreeRule(View v) {
        String activity = "free_rule";
        // Opens the shared web route with the relative url "/notice?pageView=free_rule".
        ARouter.getInstance().build("/service/web").withString("url", "/notice?pageView=" + activity).navigation();

    }
}
