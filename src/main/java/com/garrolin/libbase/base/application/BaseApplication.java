/*
 * Base Application whose onCreate records itself as the static context and starts utilcode. It
 * then registers itself for activity lifecycle events, initialises ServerManager with the
 * subclass's config and encryption, starts ARouter, and runs the initSdk and initComponents hooks
 * in that order. Subclasses supply the config and the encryption, and the lifecycle callbacks are
 * left empty here for them to override.
 */
package com.garrolin.libbase.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.server.interfaces.IServerConfig;
import com.garrolin.libbase.server.interfaces.IServerEncrypt;

/**
 * The application base: connects the server environment the subclass picks, starts the router, then runs the
 * subclass's SDK and component set-up in that order.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate; getContext returns null before that.
     */
    private static BaseApplication context;

    public static BaseApplication getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // utilcode starts itself from a provider in its AAR manifest, which this build does not merge.
        Utils.init(this);
        registerActivityLifecycleCallbacks(this);
        IServerConfig config = getServerConfig();
        // getServerEncrypt receives the config's key as its salt, so getServerConfig must return a
        // non-null config before this call.
        ServerManager.get().init(config, getServerEncrypt(config.getKey()));
        ARouter.init(this);
        // The hooks run after ServerManager and ARouter are ready, so subclass set-up can use
        // both.
        initSdk();
        initComponents();
    }

    protected void initSdk() {
    }

    protected void initComponents() {
    }

    protected abstract IServerConfig getServerConfig();

    protected abstract IServerEncrypt getServerEncrypt(String salt);

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
