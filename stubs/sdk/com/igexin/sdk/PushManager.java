// Stand-in for the Getui push SDK (not served): no push service is reached, so nothing is registered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }

    public void initialize(Context context) {
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean setBadgeNum(Context context, int num) {
        return false;
    }
}
