/*
 * Routed screen that builds two fragments through ARouter, shows them in a ViewPager and keeps the
 * two title labels' bold state in step with the current page. The isTicket extra picks the
 * starting page, and tapping a label switches the page, which then fires the listener that updates
 * the bold state.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;
import com.garrolin.libservice.widget.BoldTextView;

/**
 * Account screen with two pages: the account at index 0 and the tickets at index 1. isTicket opens it on the
 * tickets.
 */
@Route(path = "/user/account")
public class AccountActivity extends BaseActivity {
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_account)
    BoldTextView tvAccount;
    @BindView(R2.id.tv_ticket)
    BoldTextView tvTicket;
    /**
     * Filled by ARouter injection from the route extras; as a Java boolean it defaults to false,
     * which opens the account page.
     */
    @Autowired(name = "isTicket")
    boolean isTicket;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_account;
    }

    @Override
    protected void initViews() {
        FragmentPagerTabAdapter<Fragment> pagerAdapter = new FragmentPagerTabAdapter<>(getSupportFragmentManager());
        // Fragment order fixes the page indices: account is 0 and tickets is 1, which the
        // listener, setCurrentItem and onClick all rely on.
        pagerAdapter.addFragment((Fragment) ARouter.getInstance().build("/user/account_fragment").navigation(), "账户");
        pagerAdapter.addFragment((Fragment) ARouter.getInstance().build("/user/account_ticket").navigation(), "票券");
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvAccount.setBold(position == 0);
                tvTicket.setBold(position != 0);
            }
        });
        // Bold state is set by hand after this call because setCurrentItem(0) on a pager already
        // at page 0 changes nothing and fires no onPageSelected.
        viewPager.setCurrentItem(isTicket ? 1 : 0);
        tvAccount.setBold(!isTicket);
        tvTicket.setBold(isTicket);
    }

    @OnClick({R2.id.tv_account, R2.id.tv_ticket})
    public void onClick(View view) {
        // Any view id other than tv_account, so tv_ticket, selects page 1.
        viewPager.setCurrentItem(view.getId() == R.id.tv_account ? 0 : 1);
    }
}
