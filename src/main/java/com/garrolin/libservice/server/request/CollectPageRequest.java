/*
 * Holds isCollect, page number and page size as strings, all set at construction.
 */
package com.garrolin.libservice.server.request;

public class CollectPageRequest {
    /**
     * Stored as a String rather than a boolean, so its value passes through as given.
     */
    private String isCollect;
    private String pageNo;
    private String pageSize;

    public CollectPageRequest(String isCollect, String pageNo, String pageSize) {
        this.isCollect = isCollect;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
