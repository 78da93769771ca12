/*
 * Reads out a paragraph's id, index and comment total. Nothing here assigns them, so each getter
 * returns 0 until the fields are written.
 */
package com.garrolin.appread.server.entity.reading;

/**
 * Comment count of one paragraph.
 */
public class SegmentNum {
    private int paragraphId;
    private int paragraphIndex;
    private int total;

    public int getParagraphId() {
        return paragraphId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getTotal() {
        return total;
    }
}
