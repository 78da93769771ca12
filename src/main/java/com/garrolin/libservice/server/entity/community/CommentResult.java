/*
 * Bundles a postId, one Comment in replyData and a replyNum count, all read-only.
 */
package com.garrolin.libservice.server.entity.community;

public class CommentResult {
    private int postId;
    private Comment replyData;
    private int replyNum;

    public int getPostId() {
        return postId;
    }

    public Comment getReplyData() {
        return replyData;
    }

    public int getReplyNum() {
        return replyNum;
    }
}
