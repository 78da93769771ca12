/*
 * Identifies the history entry to remove by both its record id and its book id, each set once in
 * the constructor with no setter.
 */
package com.garrolin.appuser.server.request;

/**
 * Removes one book from the reading history.
 */
public class DeleteReadingRequest {
    private int recordId;
    private int bookId;

    public DeleteReadingRequest(int recordId, int bookId) {
        this.recordId = recordId;
        this.bookId = bookId;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getBookId() {
        return bookId;
    }
}
