/*
 * Carries a region id with a page number and page size for paging that region's contents; all
 * three are fixed at construction and only read afterwards.
 */
package com.garrolin.apphome.server.request;

/**
 * Paging request for the contents of one recommend region.
 */
public class MoreRequest {
    private String regionId;
    private int pageNo;
    private int pageSize;

    public MoreRequest(String regionId, int pageNo, int pageSize) {
        this.regionId = regionId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getRegionId() {
        return regionId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
