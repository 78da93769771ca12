package com.garrolin.libservice.server.request;

public class DownloadRequest {
    private String bookId;
    private String chapterIds;

    public DownloadRequest(String bookId, String chapterIds) {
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
