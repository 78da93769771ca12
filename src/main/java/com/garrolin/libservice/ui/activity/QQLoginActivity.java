/*
 * Runs QQ login through the Tencent SDK, with this activity as its IUiListener, and reports the
 * access token as EventBus event 38, which LoginActivity.handleEvent passes to loginQq. A session
 * that is still valid skips the SDK login and posts its stored token at once. The SDK result
 * returns through onActivityResult, which forwards it to Tencent.onActivityResultData, and that
 * calls onComplete, onError or onCancel. Each of those paths finishes the screen, except when the
 * token can't be read.
 */
package com.garrolin.libservice.ui.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libservice.R;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(path = "/service/login_qq")
public class QQLoginActivity extends BaseActivity implements IUiListener {

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar.with(this).reset()
                .statusBarColor(R.color.color_trans)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        if (!ThirdPartyManager.getInstance().getTencent().isSessionValid()) {
            // This activity is passed as the listener, so the outcome arrives in the IUiListener
            // methods below.
            ThirdPartyManager.getInstance().getTencent().login(this, "all", this);
        } else {
            EventBus.getDefault().post(new Event<>(38, ThirdPartyManager.getInstance().getTencent().getAccessToken()));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // QQ login request code
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_qq;
    }

    @Override
    public void onComplete(Object o) {
        // The cast assumes the SDK delivers a JSONObject. If access_token is missing, getString
        // throws and the exception is caught, so nothing is posted and the screen stays open.
        JSONObject json = (JSONObject) o;
        try {
            String account = json.getString("access_token");
            EventBus.getDefault().post(new Event<>(38, account));
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.showShort(e.errorMessage);
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onWarning(int i) {

    }
}
