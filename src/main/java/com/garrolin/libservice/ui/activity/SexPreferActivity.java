/*
 * Shows a gender preference choice. Picking boy or girl saves the choice through PreferPresenter
 * and, on success, goes home after 200 ms; skipping goes home at once. tvSkip doubles as a lock: a
 * pick disables and dims it, both pick handlers ignore taps while it is disabled, and only
 * onPreferError re-enables it. Home is reached through the "/home/home" route, and
 * ActivityStack.finishAll() is called on arrival. ClickIntervalManager throttles the skip tap and
 * each pick.
 */
package com.garrolin.libservice.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.server.entity.home.SortParams;
import com.garrolin.libservice.ui.contract.PreferContract;
import com.garrolin.libservice.ui.presenter.PreferPresenter;

import app.state.ActivityStack;
import app.state.AppSettings;

import router.RouteCallback;

import java.util.ArrayList;

@Route(path = "/service/sex_prefer")
public class SexPreferActivity extends BasePresenterActivity<PreferPresenter> implements PreferContract.IView {
    @BindView(R2.id.tv_skip)
    TextView tvSkip;
    @BindView(R2.id.ll_boy)
    RelativeLayout llBoy;
    @BindView(R2.id.ll_girl)
    RelativeLayout llGirl;

    /**
     * Holds the last pick, sent in string form ("1" or "4") as the first savePrefer argument; 0
     * means nothing has been picked yet.
     */
    private int gender = 0;// 男：1 女：4

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this).reset().statusBarDarkFont(true)
                .statusBarColor(R.color.color_trans).init();
    }

    @Override
    protected void initViews() {
        // Marks the first launch as done as soon as the screen opens, whether or not a preference
        // is later saved.
        AppSettings.getInstance().setIsFirst(false);
    }

    @OnClick({R2.id.tv_skip, R2.id.ll_boy, R2.id.ll_girl})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_skip) {
            if (!ClickIntervalManager.getInstance().isClickAllowed()) {
                return;
            }
            ARouter.getInstance().build("/home/home").navigation(this, new RouteCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    ActivityStack.getInstance().finishAll();
                }
            });
        } else if (id == R.id.ll_boy) {
            // Both checks must pass: a disabled tvSkip means a save is already pending, and
            // isClickAllowed rejects rapid repeat taps.
            if (tvSkip.isEnabled() && ClickIntervalManager.getInstance().isClickAllowed()) {
                gender = 1;
                llBoy.setSelected(true);
                llGirl.setSelected(false);
                tvSkip.setEnabled(false);
                tvSkip.setAlpha(0.6F);
                // The other two preference arguments are null, so only the gender value is sent.
                getPresenter().savePrefer(String.valueOf(gender), null, null);
            }
        } else if (id == R.id.ll_girl) {
            if (tvSkip.isEnabled() && ClickIntervalManager.getInstance().isClickAllowed()) {
                gender = 4;
                llBoy.setSelected(false);
                llGirl.setSelected(true);
                tvSkip.setEnabled(false);
                tvSkip.setAlpha(0.6F);
                getPresenter().savePrefer(String.valueOf(gender), null, null);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_prefer;
    }

    @Override
    public void onPreferError(Throwable throwable) {
        // Restoring opacity and enabled state unlocks both picks and skip for a retry.
        tvSkip.setAlpha(1);
        tvSkip.setEnabled(true);
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * This screen uses none of the remaining PreferContract callbacks.
     */
    @Override
    public void onPrefers(PreferResult result) {

    }

    @Override
    public void onParams(ArrayList<SortParams> params, String type) {

    }

    @Override
    public void onParamError(Throwable throwable) {

    }

    @Override
    public void onPrefer() {
        // The 200 ms delay keeps the selected state visible briefly before navigating.
        tvSkip.postDelayed(this::navigateHome, 200);
    }

    private void navigateHome() {
        ARouter.getInstance().build("/home/home").navigation(this, new RouteCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // finishAll runs only in onArrival, after navigation has reached the home route.
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
