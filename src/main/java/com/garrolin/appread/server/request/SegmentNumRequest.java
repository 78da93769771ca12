package com.garrolin.appread.server.request;

/**
 * Request for the paragraph comment counts of one chapter.
 */
public class SegmentNumRequest {
    private String bookId;
    private String chapterId;

    public SegmentNumRequest(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
