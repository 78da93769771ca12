/*
 * Holds a book id and an optional bookType.
 */
package com.garrolin.libservice.server.request;

public class NovelRequest {
    private String bookId;
    private String bookType;

    /**
     * Leaves bookType null; the two-argument form sets both fields.
     */
    public NovelRequest(String bookId) {
        this.bookId = bookId;
    }

    public NovelRequest(String bookId, String bookType) {
        this.bookId = bookId;
        this.bookType = bookType;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookType() {
        return bookType;
    }
}
