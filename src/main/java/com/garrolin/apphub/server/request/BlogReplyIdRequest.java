/*
 * Pages a comment's replies by position rather than by page number. replyId names the comment,
 * startReplyId names the reply to continue from, and pageSize limits the count.
 */
package com.garrolin.apphub.server.request;

/**
 * Request for the replies of one comment after a given reply.
 */
public class BlogReplyIdRequest {
    private int replyId;
    private int startReplyId;
    private int pageSize;

    public BlogReplyIdRequest(int replyId, int startReplyId, int pageSize) {
        this.replyId = replyId;
        this.startReplyId = startReplyId;
        this.pageSize = pageSize;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getStartReplyId() {
        return startReplyId;
    }

    public int getPageSize() {
        return pageSize;
    }
}
