/*
 * Holds a tag id, paging values and a book type string for one page of a tag's books, all fixed at
 * construction.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for the books of one tag.
 */
public class TagNovelRequest {
    private String tagId;
    private int pageNo;
    private int pageSize;
    /**
     * Sent as given; a null value is not replaced by a default here.
     */
    private String bookType;

    public TagNovelRequest(String tagId, int pageNo, int pageSize, String bookType) {
        this.tagId = tagId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.bookType = bookType;
    }

    public String getTagId() {
        return tagId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getBookType() {
        return bookType;
    }
}
