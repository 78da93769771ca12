package com.garrolin.libservice.server.entity.home.request;

public class LibraryRequest {
    private String channelId;
    private int pageNo;
    private int pageSize;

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
