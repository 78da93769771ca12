package com.garrolin.libservice.server.entity.read;

public class BiliLink {
    /**
     * Holds one int bookId, exposed read-only through its getter.
     */
    private int bookId;

    public int getBookId() {
        return bookId;
    }
}
