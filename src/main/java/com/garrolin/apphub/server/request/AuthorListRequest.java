/*
 * Holds one page query for an author's books: the author id plus the page number and page size.
 * All three are fixed at construction and read through getters.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for the books of one author.
 */
public class AuthorListRequest {
    private String authorId;
    private int pageNo;
    private int pageSize;

    public AuthorListRequest(String authorId, int pageNo, int pageSize) {
        this.authorId = authorId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getAuthorId() {
        return authorId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
