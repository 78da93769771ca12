/*
 * Holds a page number and page size as ints.
 */
package com.garrolin.libservice.server.request;

public class PageRequest {
    private int pageNo;
    private int pageSize;

    /**
     * Delegates with a page size of 20, so PageRequest(3) holds the same values as PageRequest(3,
     * 20).
     */
    public PageRequest(int pageNo) {
        this(pageNo, 20);
    }

    public PageRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
