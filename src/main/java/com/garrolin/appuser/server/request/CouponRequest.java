/*
 * Request body that pairs a page position with the account whose coupons are paged; all three ints
 * are fixed at construction and have no setters.
 */
package com.garrolin.appuser.server.request;

/**
 * Paging request for the coupons of one account.
 */
public class CouponRequest {
    /**
     * pageNo and pageSize are stored as given; the constructor checks no range, zero or negative
     * value.
     */
    private int pageNo;
    private int pageSize;
    private int accountId;

    public CouponRequest(int pageNo, int pageSize, int accountId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.accountId = accountId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getAccountId() {
        return accountId;
    }
}
