/*
 * Persists user and UI settings in Hawk through a lazily created singleton, with one key per
 * setting. Most getters return the stored value or a default fixed at the call site. On a fresh
 * install isFirst, isFresh, isFirstAlbum, isFirstOpen, isMusicEnable, isBili, isSegment and
 * isSetYoung read true, and the other stored flags read false. A few methods do more. Two counters
 * step through 1..7 and wrap. getBarHeight falls back to 25dp when nothing positive is stored.
 * isLegacyMode returns false without reading storage.
 */
package app.state;

import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.hawk.Hawk;

public class AppSettings {
    public static final String KEY_CODE_YOUNG = "codeYoung";
    /**
     * The same string as AppConfig.KEY_CHANNEL, so setChannel in either class writes one shared
     * stored value.
     */
    public static final String KEY_CONFIG_CHANNEL = "configChannel";
    public static final String KEY_EMPTY = "";
    public static final String KEY_EMPTY_TWO = "emptyTwo";
    public static final String KEY_FIRST_ALBUM = "firstAlbum";
    public static final String KEY_FIRST_OPEN = "firstOpen";
    public static final String KEY_HOME_INDEX = "homeIndex";
    public static final String KEY_INIT_AD = "initAd";
    public static final String KEY_INIT_LISTEN = "initListen";
    public static final String KEY_IS_BILI = "isBili";
    public static final String KEY_IS_FIRST = "isFirst";
    public static final String KEY_IS_FRESH = "isFresh";
    public static final String KEY_MODE_NIGHT = "modeNight";
    public static final String KEY_MODE_YOUNG = "modeYoung";
    public static final String KEY_MSG_NUM = "msgNum";
    public static final String KEY_MUSIC_ENABLE = "musicEnable";
    public static final String KEY_NIGHT_FOLLOW = "nightFollow";
    public static final String KEY_PRIVACY_DISAGREE = "privacyDisagree";
    public static final String KEY_SEGMENT_SORT_HOT = "segmentSortHot";
    public static final String KEY_SET_YOUNG = "setYoung";
    public static final String KEY_SHELL_UPDATE = "shellUpdate";
    public static final String KEY_SHELL_VERTICAL = "shellVertical";
    public static final String KEY_AD_TX_MAX_BANNER = "adTxMaxBanner";
    public static final String KEY_BAR_HEIGHT = "barHeight";
    /**
     * volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void addAdTxMaxBanner() {
        // Cycles through 1..7. An unset counter (0) becomes 1, and 7 becomes 8, which wraps to 1.
        // A stored value above 7, as setAdTxMaxBanner allows, also resets to 1 on the next call.
        int i = getAdTxMaxBanner() + 1;
        if (i > 7) {
            i = 1;
        }
        Hawk.put(KEY_AD_TX_MAX_BANNER, i);
    }

    public void addEmptyInt() {
        // The same 1..7 cycle on the counter read by getEmptyInt; for example, a stored 3 becomes
        // 4.
        int i = getEmptyInt() + 1;
        if (i > 7) {
            i = 1;
        }
        Hawk.put(KEY_EMPTY, i);
    }

    public int getBarHeight() {
        // A stored 0 or negative height, including the unset default, is treated as missing.
        int height = Hawk.get(KEY_BAR_HEIGHT, 0);
        if (height <= 0) {
            // Converts 25dp to pixels for the current screen density, for example 75 at a density
            // of 3. The fallback is not written back, so it is recomputed on each call.
            height = SizeUtils.dp2px(25);
        }
        return height;
    }

    public void setYoungDefual() {
        // Stores false, so isSetYoung, whose default is true, reports false from then on.
        Hawk.put(KEY_SET_YOUNG, false);
    }

    public boolean isSegment() {
        // Defaults to true when setSegment has never been called.
        return Hawk.get(KEY_SEGMENT_SORT_HOT, true);
    }

    public void setEmptyBoolean(boolean empty) {
        Hawk.put(KEY_EMPTY_TWO, empty);
    }

    public void setInitAd(boolean initAd) {
        Hawk.put(KEY_INIT_AD, initAd);
    }

    public void setBarHeight(int barHeight) {
        Hawk.put(KEY_BAR_HEIGHT, barHeight);
    }

    public void setBili(boolean bili) {
        Hawk.put(KEY_IS_BILI, bili);
    }

    public void setChannel(String channel) {
        Hawk.put(KEY_CONFIG_CHANNEL, channel);
    }

    public void setFirstAlbum() {
        // One-way: only false is ever written here, which turns off the true default of
        // isFirstAlbum.
        Hawk.put(KEY_FIRST_ALBUM, false);
    }

    public void setFresh() {
        // Also one-way, turning off the true default of isFresh.
        Hawk.put(KEY_IS_FRESH, false);
    }

    public void setHomeIndex(int homeIndex) {
        // Read by getHomeIndex, whose default is 1, not 0.
        Hawk.put(KEY_HOME_INDEX, homeIndex);
    }

    public void setIsFirst(boolean isFirst) {
        Hawk.put(KEY_IS_FIRST, isFirst);
    }

    public void setListen(boolean init) {
        Hawk.put(KEY_INIT_LISTEN, init);
    }

    public void setModeNight(boolean night) {
        Hawk.put(KEY_MODE_NIGHT, night);
    }

    public void setMsgNum(int msgNum) {
        Hawk.put(KEY_MSG_NUM, msgNum);
    }

    public void setMusicEnable(boolean musicEnable) {
        Hawk.put(KEY_MUSIC_ENABLE, musicEnable);
    }

    public void setNightFollow(boolean nightFollow) {
        Hawk.put(KEY_NIGHT_FOLLOW, nightFollow);
    }

    public void setPrivacyDisagree(boolean privacyDisagree) {
        Hawk.put(KEY_PRIVACY_DISAGREE, privacyDisagree);
    }

    public void setSegment(boolean segment) {
        Hawk.put(KEY_SEGMENT_SORT_HOT, segment);
    }

    public void setShellUpdate(boolean shellUpdate) {
        Hawk.put(KEY_SHELL_UPDATE, shellUpdate);
    }

    public void setShellVertical(boolean shellVertical) {
        Hawk.put(KEY_SHELL_VERTICAL, shellVertical);
    }

    public void setAdTxMaxBanner(int adTxMaxBanner) {
        // Sets the counter directly, without the 1..7 wrap; addAdTxMaxBanner brings any value
        // above 7 back to 1 on its next step.
        Hawk.put(KEY_AD_TX_MAX_BANNER, adTxMaxBanner);
    }

    public void setEmptyInt(int empty) {
        // Sets the counter directly, without the wrap that addEmptyInt applies.
        Hawk.put(KEY_EMPTY, empty);
    }

    public void setModeYoung(boolean modeYoung) {
        Hawk.put(KEY_MODE_YOUNG, modeYoung);
    }

    public boolean isSetYoung() {
        return Hawk.get(KEY_SET_YOUNG, true);
    }

    public void setCodeYoung(String codeYoung) {
        // Read by getCodeYoung, which returns "" until a code is set.
        Hawk.put(KEY_CODE_YOUNG, codeYoung);
    }

    public String getChannel() {
        // The default "100" matches AppConfig.getChannel, which reads the same key.
        return Hawk.get(KEY_CONFIG_CHANNEL, "100");
    }

    public int getHomeIndex() {
        return Hawk.get(KEY_HOME_INDEX, 1);
    }

    public int getMsgNum() {
        return Hawk.get(KEY_MSG_NUM, 0);
    }

    public int getAdTxMaxBanner() {
        return Hawk.get(KEY_AD_TX_MAX_BANNER, 0);
    }

    public int getEmptyInt() {
        return Hawk.get(KEY_EMPTY, 0);
    }

    public String getCodeYoung() {
        return Hawk.get(KEY_CODE_YOUNG, "");
    }

    public boolean getEmptyBoolean() {
        return Hawk.get(KEY_EMPTY_TWO, false);
    }

    public boolean isInitAd() {
        return Hawk.get(KEY_INIT_AD, false);
    }

    public boolean isBili() {
        return Hawk.get(KEY_IS_BILI, true);
    }

    public boolean isFirst() {
        return Hawk.get(KEY_IS_FIRST, true);
    }

    public boolean isFirstAlbum() {
        return Hawk.get(KEY_FIRST_ALBUM, true);
    }

    public void setFirstOpen(boolean firstOpen) {
        Hawk.put(KEY_FIRST_OPEN, firstOpen);
    }

    public boolean isFirstOpen() {
        return Hawk.get(KEY_FIRST_OPEN, true);
    }

    public boolean isFresh() {
        return Hawk.get(KEY_IS_FRESH, true);
    }

    public boolean isInitListen() {
        return Hawk.get(KEY_INIT_LISTEN, false);
    }

    public boolean isLegacyMode() {
        // Constant false; no stored key backs this value.
        return false;
    }

    public boolean isMusicEnable() {
        return Hawk.get(KEY_MUSIC_ENABLE, true);
    }

    public boolean isPrivacyDisagree() {
        return Hawk.get(KEY_PRIVACY_DISAGREE, false);
    }

    public boolean isShellUpdate() {
        return Hawk.get(KEY_SHELL_UPDATE, false);
    }

    public boolean isShellVertical() {
        return Hawk.get(KEY_SHELL_VERTICAL, false);
    }

    public boolean isModeYoung() {
        return Hawk.get(KEY_MODE_YOUNG, false);
    }

    public boolean isModeNight() {
        return Hawk.get(KEY_MODE_NIGHT, false);
    }

    public boolean isNightFollow() {
        return Hawk.get(KEY_NIGHT_FOLLOW, false);
    }

}
