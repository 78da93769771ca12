package com.garrolin.apphome.server.entity;

/**
 * One book of a rank list.
 */
public class SortNovel {
    private String bookId;

    public String getBookId() {
        return bookId;
    }
}
