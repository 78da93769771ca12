/*
 * Built from a bookId and recomNotes. It has no getters, and only the constructor sets its fields.
 */
package com.garrolin.libservice.server.entity.community;

public class RecomBook {
    private int bookId;
    private String recomNotes;

    public RecomBook(int bookId, String recomNotes) {
        this.bookId = bookId;
        this.recomNotes = recomNotes;
    }
}
