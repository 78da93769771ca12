/*
 * Holds the four strings used to ask where a comment notice leads, each set once in the
 * constructor and only read back through getters.
 */
package com.garrolin.appmsg.server.request;

/**
 * Asks where a comment notice leads.
 */
public class MsgJumpRequest {
    private String replyType;
    private String commentId;
    private String levelCode;
    private String commentType;

    /**
     * Four String parameters in a row: swapping two of them still compiles, so the call site must
     * keep this order.
     */
    public MsgJumpRequest(String replyType, String commentId, String levelCode, String commentType) {
        this.replyType = replyType;
        this.commentId = commentId;
        this.levelCode = levelCode;
        this.commentType = commentType;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getCommentType() {
        return commentType;
    }
}
