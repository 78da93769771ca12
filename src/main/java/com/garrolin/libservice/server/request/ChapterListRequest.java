/*
 * Holds paging, sort and book fields for a chapter list, all as strings fixed at construction.
 */
package com.garrolin.libservice.server.request;

public class ChapterListRequest {
    private String pageNo;
    private String sortType;
    private String pageSize;
    private String bookId;

    /**
     * Takes page number, sort type, page size, then book id. Here pageNo and pageSize are strings,
     * unlike in PageRequest, so callers convert numbers first.
     */
    public ChapterListRequest(String pageNo, String sortType, String pageSize, String bookId) {
        this.pageNo = pageNo;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.bookId = bookId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getSortType() {
        return sortType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getBookId() {
        return bookId;
    }
}
