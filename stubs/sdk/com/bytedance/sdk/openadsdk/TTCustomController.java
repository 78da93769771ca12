// Stand-in for the Pangle (CSJ) ad SDK (not served): the app's answers on device data use.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUseWifiState();

    public abstract String getDevOaid();
}
