/*
 * Holds the touch rectangle for one paragraph's comment mark with its comment id, count, paragraph
 * text and chapter id, all from the constructor. segmentId is set separately and stays 0 until
 * setSegmentId runs.
 */
package com.garrolin.appread.server.entity.reading;

import android.graphics.Rect;

/**
 * Touch area of the comment mark of one paragraph.
 */
public class SegmentClick {
    private int commentId;
    /**
     * Held as given; Rect is mutable, so changing the caller's Rect moves this touch area too.
     */
    private Rect rect;
    private int commentNum;
    private String segment;
    private int chapterId;
    private int segmentId;

    public SegmentClick(int commentId, Rect rect, int commentNum, String segment, int chapterId) {
        this.commentId = commentId;
        this.rect = rect;
        this.commentNum = commentNum;
        this.segment = segment;
        this.chapterId = chapterId;
    }

    public int getCommentId() {
        return commentId;
    }

    public Rect getRect() {
        return rect;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getSegment() {
        return segment;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }
}
