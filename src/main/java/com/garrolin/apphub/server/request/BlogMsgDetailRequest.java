package com.garrolin.apphub.server.request;

/**
 * Request for the post or book list a notice points at, with a page of its comments.
 */
public class BlogMsgDetailRequest {
    private String topId;
    private String toplevelCode;
    private int rankType;
    private int pageNo;
    private int pageSize;

    public BlogMsgDetailRequest(String topId, String toplevelCode, int rankType, int pageNo, int pageSize) {
        this.topId = topId;
        this.toplevelCode = toplevelCode;
        this.rankType = rankType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getTopId() {
        return topId;
    }

    public String getToplevelCode() {
        return toplevelCode;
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
