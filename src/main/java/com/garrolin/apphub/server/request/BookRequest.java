package com.garrolin.apphub.server.request;

/**
 * Request about the circle of one book.
 */
public class BookRequest {
    private String bookId;

    public BookRequest(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
