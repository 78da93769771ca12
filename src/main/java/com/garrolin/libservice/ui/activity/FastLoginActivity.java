package com.garrolin.libservice.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for the one-click sign-in screen (/service/login_fast), which is not in the project: the carrier's one-click
 * service behind it can't be had. It hands on to the phone sign-in (/service/login) with the extras it was given, and
 * closes.
 */
@Route(path = "/service/login_fast")
public class FastLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/service/login").with(getIntent().getExtras()).navigation(this);
        finish();
    }
}
