/*
 * Holds targetId, levelCode and replyType as ints, and can be built with or without replyType.
 */
package com.garrolin.libservice.server.request;

public class ReplyRequest {
    private int targetId;
    private int levelCode;
    private int replyType;

    /**
     * Leaves replyType at 0. Here levelCode is an int, while CommentRequest holds it as a String.
     */
    public ReplyRequest(int targetId, int levelCode) {
        this.targetId = targetId;
        this.levelCode = levelCode;
    }

    public ReplyRequest(int targetId, int levelCode, int replyType) {
        this.targetId = targetId;
        this.levelCode = levelCode;
        this.replyType = replyType;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public int getReplyType() {
        return replyType;
    }
}
