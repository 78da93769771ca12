/*
 * Carries a chapter screenshot report: user id, book id and name, chapter id and name, the content
 * text and two flags. All are strings set once by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Reports a screenshot of a chapter.
 */
public class CaptureRequest {
    private String cmUserId;
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String content;
    /**
     * isBuy and isFee are string flags. This constructor takes isBuy before isFee and bookName
     * before chapterId, unlike ChapterStartRequest. Every parameter is a String, so swapped
     * arguments compile and silently swap the values.
     */
    private String isBuy;
    private String isFee;

    public CaptureRequest(String cmUserId, String bookId, String bookName, String chapterId, String chapterName, String content, String isBuy, String isFee) {
        this.cmUserId = cmUserId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.content = content;
        this.isBuy = isBuy;
        this.isFee = isFee;
    }

    public String getCmUserId() {
        return cmUserId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsFee() {
        return isFee;
    }
}
