/*
 * Carries a book id, chapter id and chapter name set at construction; the class declares no
 * getters for them.
 */
package com.garrolin.libservice.server.event;

public class SyncHistoryEvent {
    private String bookId;
    private int chapterId;
    private String chapterName;

    public SyncHistoryEvent(String bookId, int chapterId, String chapterName) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }
}
