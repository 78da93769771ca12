/*
 * Holds book, chapter and paragraph position plus page number and size. With no constructor or
 * setters here, the ints read 0 and bookId null until written.
 */
package com.garrolin.appread.server.request;

/**
 * Paging request for the comments of one paragraph.
 */
public class SegmentListRequest {
    private String bookId;
    private int chapterId;
    private int paragraphIndex;
    private int pageNo;
    private int pageSize;

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
