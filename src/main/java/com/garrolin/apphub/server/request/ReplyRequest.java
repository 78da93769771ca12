package com.garrolin.apphub.server.request;

/**
 * Sets or removes the top mark of one comment.
 */
public class ReplyRequest {
    private int replyId;
    private String replyType;

    public ReplyRequest(int replyId, String replyType) {
        this.replyId = replyId;
        this.replyType = replyType;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getReplyType() {
        return replyType;
    }
}
