/*
 * Holds one history entry's display fields. The manga and shelf flags arrive as strings, and only
 * "1" reads as true.
 */
package com.garrolin.appuser.server.entity;

import android.text.TextUtils;

/**
 * One book in the reading history.
 */
public class ReadHistory {
    private String bookName;
    private String authorName;
    private String imgUrl;
    private String readChapterName;
    private String isManga;
    private String isShelf;

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public boolean isManga() {
        // TextUtils.equals accepts null, so a missing flag reads false.
        return TextUtils.equals(isManga, "1");
    }

    public boolean isShelf() {
        return TextUtils.equals(isShelf, "1");
    }
}
