/*
 * Carries one page of a book's fan ranking query: book id, count type, page number and page size,
 * set once by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Paging request for a book's fan ranking.
 */
public class NovelFansRequest {
    private String bookId;
    private int countType;
    /**
     * pageNo and pageSize are plain ints with no range check here; zero or negative values pass
     * through as given.
     */
    private int pageNo;
    private int pageSize;

    public NovelFansRequest(String bookId, int countType, int pageNo, int pageSize) {
        this.bookId = bookId;
        this.countType = countType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getBookId() {
        return bookId;
    }

    public int getCountType() {
        return countType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
