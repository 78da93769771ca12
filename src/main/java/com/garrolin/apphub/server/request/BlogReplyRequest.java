/*
 * The numbered-page form of reply paging: a comment id with a page number and page size, fixed
 * once the object is built.
 */
package com.garrolin.apphub.server.request;

/**
 * Paging request for the replies of one comment.
 */
public class BlogReplyRequest {
    private int replyId;
    private int pageNo;
    private int pageSize;

    public BlogReplyRequest(int replyId, int pageNo, int pageSize) {
        this.replyId = replyId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
