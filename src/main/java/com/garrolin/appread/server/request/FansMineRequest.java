package com.garrolin.appread.server.request;

/**
 * Request for the user's own place in a book's fan ranking.
 */
public class FansMineRequest {
    private String bookId;
    private int countType;

    public FansMineRequest(String bookId, int countType) {
        this.bookId = bookId;
        this.countType = countType;
    }

    public String getBookId() {
        return bookId;
    }

    public int getCountType() {
        return countType;
    }
}
