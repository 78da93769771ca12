/*
 * Holds classifyId, page number, page size and bookType, all set at construction.
 */
package com.garrolin.libservice.server.request;

public class SortParamsRequest {
    private int classifyId;
    private int pageNo;
    private int pageSize;
    private String bookType;

    /**
     * Takes three ints then a String: classifyId, pageNo, pageSize, bookType. The three ints can
     * be swapped without a compile error, so keep the order.
     */
    public SortParamsRequest(int classifyId, int pageNo, int pageSize, String bookType) {
        this.classifyId = classifyId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.bookType = bookType;
    }

    public int getClassifyId() {
        return classifyId;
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
