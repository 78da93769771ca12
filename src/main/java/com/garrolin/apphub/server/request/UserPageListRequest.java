/*
 * Holds a community user id with a page number and page size for one page of a list on that user's
 * page, all set once.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for a list on one user page.
 */
public class UserPageListRequest {
    private String cmUserId;
    private int pageNo;
    private int pageSize;

    public UserPageListRequest(String cmUserId, int pageNo, int pageSize) {
        this.cmUserId = cmUserId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getCmUserId() {
        return cmUserId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
