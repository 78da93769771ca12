/*
 * Pairs a book id with a position string; both are fixed at construction and exposed only through
 * getters.
 */
package com.garrolin.libservice.server.request;

public class BookClickRequest {
    private String bookId;
    private String position;

    public BookClickRequest(String bookId, String position) {
        this.bookId = bookId;
        this.position = position;
    }

    public String getBookId() {
        return bookId;
    }

    public String getPosition() {
        return position;
    }
}
