/*
 * An immutable paging query holding a channelId string plus pageNo and pageSize, all fixed by the
 * constructor. No range check is done, so zero or negative page values are kept exactly as given.
 */
package com.garrolin.libservice.server.entity.home.request;

public class LibraryRequest {
    private String channelId;
    private int pageNo;
    private int pageSize;

    public LibraryRequest(String channelId, int pageNo, int pageSize) {
        this.channelId = channelId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
