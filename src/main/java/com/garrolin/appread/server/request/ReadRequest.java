/*
 * Names one chapter by book id and chapter id, both strings set once by the constructor and read
 * back through getters.
 */
package com.garrolin.appread.server.request;

/**
 * Request for the content of one chapter.
 */
public class ReadRequest {
    private String bookId;
    private String chapterId;

    public ReadRequest(String bookId, String chapterId) {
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
