/*
 * Base for every activity: it fixes the font scale, applies the day theme, sets the layout and
 * runs the setup hooks in a fixed order. onCreate registers the activity in ActivityStack, applies
 * the theme unless the class is WelcomeActivity, inflates getLayoutId(), then calls initBase,
 * initViews, initListeners and initData. initBase binds views, injects ARouter extras, colours the
 * system bars from the stored night-mode flag and optionally registers with EventBus. onDestroy
 * undoes the EventBus registration and the stack entry.
 */
package com.garrolin.libbase.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.garrolin.libbase.R;
import com.garrolin.libbase.util.ChannelManager;
import com.garrolin.libbase.util.event.Event;

import app.state.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity {
    /** 类名  */
    protected final String simpleName = getClass().getSimpleName();
    protected int loadState = 1;

    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected void initListeners() {}
    protected void initData() {}
    protected boolean needsEventBus() {return false;}

    protected void handleEvent(Event event) {}

    /**
     * Events are delivered on the main thread; null events are dropped before they reach
     * handleEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * Forces fontScale back to 1 so that a larger system font setting does not resize layouts. The
     * configuration is updated only when it differs from 1.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // The theme must be set before setContentView to affect the inflated views;
        // WelcomeActivity keeps its own theme.
        if (!TextUtils.equals(simpleName, "WelcomeActivity"))
            setTheme(R.style.MyTheme_Day);
        // initBase runs after the layout is set, because ButterKnife binding needs the inflated
        // views.
        setContentView(getLayoutId());
        initBase();
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @CallSuper
    protected void initBase() {
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // The navigation colour comes from the Hawk "modeNight" flag, which defaults to false
        // (day), and the second colour is always black.
        ChannelManager.setSystemBarColors(getWindow(), ContextCompat.getColor(this, Hawk.get("modeNight", false) ? R.color.color_white_night : R.color.white), ContextCompat.getColor(this, R.color.black));
        // Dark status-bar icons are used in day mode only.
        ChannelManager.setLightStatusBar(this, !Hawk.get("modeNight", false));
        if (needsEventBus()) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // needsEventBus() is called again here, so it must return the same value it returned
        // during initBase to keep register and unregister paired.
        if (needsEventBus()) EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }


}
