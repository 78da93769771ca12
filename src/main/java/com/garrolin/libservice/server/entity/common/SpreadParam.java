/*
 * Holds bookId and chapterId, both strings, exposed read-only through getters.
 */
package com.garrolin.libservice.server.entity.common;

public class SpreadParam {
    private String bookId;
    private String chapterId;

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }
}
