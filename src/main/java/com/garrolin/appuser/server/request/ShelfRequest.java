/*
 * Paging request that also carries a rank type; the three ints are set in the constructor and read
 * through getters.
 */
package com.garrolin.appuser.server.request;

/**
 * Paging request for the shelf.
 */
public class ShelfRequest {
    private int pageNo;
    private int pageSize;
    /**
     * rankType is stored as an int with no check on its value.
     */
    private int rankType;

    public ShelfRequest(int pageNo, int pageSize, int rankType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rankType = rankType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRankType() {
        return rankType;
    }
}
