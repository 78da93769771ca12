/*
 * Holds a postId and a replyType.
 */
package com.garrolin.libservice.server.request;

public class ShareRequest {
    private int postId;
    private int replyType;

    /**
     * Sets only postId; no member here assigns replyType, so it stays at its default 0.
     */
    public ShareRequest(int postId) {
        this.postId = postId;
    }

    public int getPostId() {
        return postId;
    }

    public int getReplyType() {
        return replyType;
    }
}
