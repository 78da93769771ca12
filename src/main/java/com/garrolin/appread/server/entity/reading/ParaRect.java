/*
 * Collects one paragraph's line rectangles. Callers add to the list from getList, which starts
 * empty and is never replaced, and set the paragraph index and concat flag separately.
 */
package com.garrolin.appread.server.entity.reading;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen rectangles of the lines of one paragraph on a page.
 */
public class ParaRect {
    /**
     * getList returns this list itself, not a copy, so additions through it change this object.
     */
    private List<Rect> list = new ArrayList<>();
    private int commentIndex;
    private boolean needConcat;

    public List<Rect> getList() {
        return list;
    }

    public int getCommentIndex() {
        return commentIndex;
    }

    public void setCommentIndex(int commentIndex) {
        this.commentIndex = commentIndex;
    }

    public void setNeedConcat(boolean needConcat) {
        this.needConcat = needConcat;
    }
}
