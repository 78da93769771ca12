/*
 * Reads and writes app configuration in Hawk's persistent key-value store through a lazily created
 * singleton. Every getter supplies its own default, so an unset key yields "" for strings, false
 * for flags, 0 for the status height and "100" for the channel. The channel checks read the stored
 * channel string and compare it to fixed codes. The channel key is the same string as
 * AppSettings.KEY_CONFIG_CHANNEL, so a channel written through either class is seen by both.
 */
package app.state;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

public class AppConfig {
    public static final String KEY_AGENT = "configAgent";
    public static final String KEY_CHANNEL = "configChannel";
    public static final String KEY_DEVICE = "configDevice";
    public static final String KEY_IMEI = "configImei";
    public static final String KEY_OAID = "configOaid";
    public static final String KEY_STATUS_HEIGHT = "statusHeight";
    public static final String KEY_PUSH = "configPush";
    public static final String KEY_PAY_WX = "payWx";
    public static final String KEY_PRELOAD_CHANNEL = "preloadChannel";
    public static final String KEY_PRELOAD_LIBRARY = "preloadLibrary";
    public static final String KEY_SERVICE_WX = "serviceWx";
    public static final String KEY_SERVICE_WX_ID = "serviceWxID";

    /**
     * Created on the first getInstance call. The class has no instance fields, so any instance
     * reads the same stored values.
     */
    private static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public boolean isSpecialChannel() {
        // Reads the channel up to three times. An unset channel compares as "100", so this is true
        // only for a stored "20", "50" or "30".
        return TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "20") ||
                TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "50") ||
                TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "30");
    }

    public boolean isChannelUmEnabled() {
        // True for "20" or "50", which is the isSpecialChannel set without "30".
        return TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "20") ||
                TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "50");
    }

    public void setPushEnabled(boolean enabled) {
        // Stored as a Boolean; isPushEnabled reads it back with false as the default.
        Hawk.put(KEY_PUSH, enabled);
    }

    public void setServiceWx(String serviceWx) {
        Hawk.put(KEY_SERVICE_WX, serviceWx);
    }

    public void setServiceWxId(String serviceWxId) {
        Hawk.put(KEY_SERVICE_WX_ID, serviceWxId);
    }

    public boolean isPushEnabled() {
        return Hawk.get(KEY_PUSH, false);
    }

    public String getAgent() {
        return Hawk.get(KEY_AGENT, "");
    }

    public String getChannel() {
        // The default "100" is the same one every channel check uses, so an unset channel fails
        // all of them.
        return Hawk.get(KEY_CHANNEL, "100");
    }

    public String getDevice() {
        return Hawk.get(KEY_DEVICE, "");
    }

    public int getStatusHeight() {
        // Returns 0 when no height has been stored, with no computed fallback, unlike
        // AppSettings.getBarHeight.
        return Hawk.get(KEY_STATUS_HEIGHT, 0);
    }

    public String getImei() {
        return Hawk.get(KEY_IMEI, "");
    }

    public String getOaid() {
        return Hawk.get(KEY_OAID, "");
    }

    public String getServiceWx() {
        return Hawk.get(KEY_SERVICE_WX, "");
    }

    public String getServiceWxId() {
        return Hawk.get(KEY_SERVICE_WX_ID, "");
    }

    public boolean isChannelThirty() {
        // The same test as the "30" case inside isSpecialChannel.
        return TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "30");
    }

    public boolean isPayWx() {
        return Hawk.get(KEY_PAY_WX, false);
    }

    public boolean isChannelSixtyFive() {
        // "65" is not one of the codes that isSpecialChannel or isChannelUmEnabled accept.
        return TextUtils.equals(Hawk.get(KEY_CHANNEL, "100"), "65");
    }

    public void setPayWx(boolean payWx) {
        Hawk.put(KEY_PAY_WX, payWx);
    }

    public String getPreloadChannel() {
        return Hawk.get(KEY_PRELOAD_CHANNEL, "");
    }

    public String getPreloadLibrary() {
        return Hawk.get(KEY_PRELOAD_LIBRARY, "");
    }

    public void setPreloadChannel(String preloadChannel) {
        Hawk.put(KEY_PRELOAD_CHANNEL, preloadChannel);
    }

    public void setPreloadLibrary(String preloadLibrary) {
        Hawk.put(KEY_PRELOAD_LIBRARY, preloadLibrary);
    }

    public void setAgent(String agent) {
        Hawk.put(KEY_AGENT, agent);
    }

    public void setChannel(String channel) {
        // Overwrites the value that every channel check reads, and that AppSettings.getChannel
        // reads under the same key.
        Hawk.put(KEY_CHANNEL, channel);
    }

    public void setDevice(String device) {
        Hawk.put(KEY_DEVICE, device);
    }

    public void setImei(String imei) {
        Hawk.put(KEY_IMEI, imei);
    }

    public void setOaid(String oaid) {
        Hawk.put(KEY_OAID, oaid);
    }

    public void setStatusHeight(int statusHeight) {
        Hawk.put(KEY_STATUS_HEIGHT, statusHeight);
    }

}
