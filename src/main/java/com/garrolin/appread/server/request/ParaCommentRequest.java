package com.garrolin.appread.server.request;

/**
 * Deletes one paragraph comment.
 */
public class ParaCommentRequest {
    private int commentId;

    public int getCommentId() {
        return commentId;
    }
}
