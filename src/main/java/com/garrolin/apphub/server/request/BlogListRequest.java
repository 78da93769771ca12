/*
 * Holds a channel id, paging values and a sort code for one page of channel posts, all fixed at
 * construction.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for the posts of one community channel.
 */
public class BlogListRequest {
    private int channelId;
    private int pageNo;
    private int pageSize;
    /**
     * Comes last in the constructor, after the page size, so callers must keep the argument order
     * channelId, pageNo, pageSize, sortType.
     */
    private int sortType;

    public BlogListRequest(int channelId, int pageNo, int pageSize, int sortType) {
        this.channelId = channelId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSortType() {
        return sortType;
    }
}
