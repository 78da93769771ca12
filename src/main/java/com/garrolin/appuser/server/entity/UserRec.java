/*
 * Holds one mine page entry: an id and name set at construction, image and link strings read
 * through getters, and a red dot flag stored as a string rather than a boolean.
 */
package com.garrolin.appuser.server.entity;

import android.text.TextUtils;

/**
 * One entry of the mine page menu or banner.
 */
public class UserRec {
    private int contentId;
    private String contentName;
    private String imgUrl;
    private String connUrl;
    private String isDot;

    public UserRec(int contentId, String contentName) {
        this.contentId = contentId;
        this.contentName = contentName;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getConnUrl() {
        return connUrl;
    }

    /**
     * The dot shows only when isDot is exactly "1"; null, "0" or any other text hides it, and
     * setDot writes only "1" or "0".
     */
    public boolean showDot() {
        return TextUtils.equals(isDot, "1");
    }

    public void setDot(boolean dot) {
        isDot = dot ? "1" : "0";
    }
}
