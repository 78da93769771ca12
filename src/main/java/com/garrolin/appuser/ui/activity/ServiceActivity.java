/*
 * Runs the online customer-service page. One button opens the feedback screen through the router.
 * The other sends a WeChat customer-service chat request, built from the service id and link held
 * in AppConfig.
 */
package com.garrolin.appuser.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;

import app.state.AppConfig;

/**
 * @Description: 在线客服
 */

@Route(path = "/user/service")
public class ServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_service;
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R2.id.tv_suggest, R2.id.tv_service})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_service) {
            // The request is sent only when the click-interval check passes and the installed
            // WeChat app reports a support API level at or above this constant. Otherwise the tap
            // does nothing and shows no message.
            if (ClickIntervalManager.getInstance().isClickAllowed() && ThirdPartyManager.getInstance().getWxApi().getWXAppSupportAPI() >= 0x2800073A) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = AppConfig.getInstance().getServiceWxId();
                req.url = AppConfig.getInstance().getServiceWx();
                ThirdPartyManager.getInstance().getWxApi().sendReq(req);
            }
        } else if (v.getId() == R.id.tv_suggest) {
            ARouter.getInstance().build("/user/suggest").navigation();
        }
    }

}
