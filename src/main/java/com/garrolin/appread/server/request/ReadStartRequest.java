/*
 * Carries the start of a reading session: book id and name plus the first chapter's id and name,
 * all strings fixed by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Reports that a reading session started.
 */
public class ReadStartRequest {
    private String bookId;
    private String bookName;
    /**
     * The starting chapter is a string id, paired with its name in startChapterName.
     */
    private String startChapter;
    private String startChapterName;

    public ReadStartRequest(String bookId, String bookName, String startChapter, String startChapterName) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.startChapter = startChapter;
        this.startChapterName = startChapterName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getStartChapter() {
        return startChapter;
    }

    public String getStartChapterName() {
        return startChapterName;
    }
}
