/*
 * Holds replyId, startReplyId, pageSize and replyType as ints. It carries a startReplyId and a
 * pageSize but no page number.
 */
package com.garrolin.libservice.server.request;

public class ReplyListRequest {
    private int replyId;
    private int startReplyId;
    private int pageSize;
    private int replyType;

    /**
     * All four parameters are ints, in the order replyId, startReplyId, pageSize, replyType, so
     * swapping two still compiles.
     */
    public ReplyListRequest(int replyId, int startReplyId, int pageSize, int replyType) {
        this.replyId = replyId;
        this.startReplyId = startReplyId;
        this.pageSize = pageSize;
        this.replyType = replyType;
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

    public int getReplyType() {
        return replyType;
    }
}
