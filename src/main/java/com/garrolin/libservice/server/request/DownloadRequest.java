package com.garrolin.libservice.server.request;

public class DownloadRequest {
    private String bookId;
    private String chapterIds;

    /** Every caller passes the comma-joined chapter ids first, then the book. */
    public DownloadRequest(String chapterIds, String bookId) {
        this.bookId = bookId;
        this.chapterIds = chapterIds;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterIds() {
        return chapterIds;
    }
}
