// Stand-in for the Umeng share SDK (not served): platform keys, unused as no sharing app is available.
package com.umeng.socialize;

public final class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
