/*
 * Carries the start of one chapter within a reading session: the session's readId, book and
 * chapter ids and names, and the fee and bought flags. All are strings fixed by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Reports that reading of a chapter started.
 */
public class ChapterStartRequest {
    /**
     * The session id is a String, the same type ReadStart.getReadId returns.
     */
    private String readId;
    private String bookId;
    private String chapterId;
    private String bookName;
    private String chapterName;
    private String isFee;
    private String isBuy;

    /**
     * The order is ids before names and isFee before isBuy, which differs from CaptureRequest. All
     * parameters are String, so the compiler cannot catch a swap.
     */
    public ChapterStartRequest(String readId, String bookId, String chapterId, String bookName, String chapterName, String isFee, String isBuy) {
        this.readId = readId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.isFee = isFee;
        this.isBuy = isBuy;
    }

    public String getReadId() {
        return readId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getIsBuy() {
        return isBuy;
    }
}
