package com.garrolin.libservice.server.entity.read;

import android.text.TextUtils;

/**
 * One chapter of a book. A paid chapter (isFee "1") not bought (isBuy "1") is locked.
 */
public class Chapter {
    private int chapterId;
    private String price;
    private String origPrice;
    private String isFee;
    private String isBuy;

    public int getChapterId() {
        return chapterId;
    }

    public String getPrice() {
        return price;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public boolean isLock() {
        return TextUtils.equals(isFee, "1") && !TextUtils.equals(isBuy, "1");
    }
}
