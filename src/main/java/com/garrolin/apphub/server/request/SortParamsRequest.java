/*
 * Holds an order code with a page number and page size for one page of book lists. The values are
 * set once and not checked.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for the book lists in one order.
 */
public class SortParamsRequest {
    private int rankType;
    private int pageNo;
    private int pageSize;

    public SortParamsRequest(int rankType, int pageNo, int pageSize) {
        this.rankType = rankType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getRankType() {
        return rankType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
