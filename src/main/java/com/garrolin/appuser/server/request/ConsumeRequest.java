/*
 * Request body that pairs a page position with the order whose lines are paged; all three ints are
 * fixed at construction and have no setters.
 */
package com.garrolin.appuser.server.request;

/**
 * Paging request for the lines of one consumption record.
 */
public class ConsumeRequest {
    /**
     * pageNo and pageSize are stored as given; the constructor checks no range, zero or negative
     * value.
     */
    private int pageNo;
    private int pageSize;
    private int orderId;

    public ConsumeRequest(int pageNo, int pageSize, int orderId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.orderId = orderId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getOrderId() {
        return orderId;
    }
}
