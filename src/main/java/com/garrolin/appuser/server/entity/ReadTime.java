/*
 * Carries the reading-time values (a banner string, a receive flag and an integer minute count)
 * and exposes the flag as a boolean through showDot.
 */
package com.garrolin.appuser.server.entity;

import android.text.TextUtils;

/**
 * @Description 阅读时长
 */
public class ReadTime {

    private String banner;
    private String isReceive;
    private int minute;

    public String getBanner() {
        return banner;
    }


    public String getIsReceive() {
        return isReceive;
    }

    public int getMinute() {
        return minute;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * True only when isReceive is exactly the string "1"; TextUtils.equals returns false for null,
     * so an unset flag, "0" or any other text all hide the dot.
     */
    public boolean showDot() {
        return TextUtils.equals(isReceive, "1");
    }
}
