/*
 * Holds everything one comment or reply sends: where it attaches, its text, and an optional
 * attached resource with its type. All six values are set in the constructor and none is checked.
 */
package com.garrolin.apphub.server.request;

/**
 * Comments on a post or replies to a comment.
 */
public class CommentBlogRequest {
    private String levelCode;
    /**
     * Given as an int, while the other identifiers in this class are strings.
     */
    private int parentId;
    private String replyContent;
    /**
     * Goes together with resourceType, but the class does not require that both are set or both
     * left null.
     */
    private String resourceUrl;
    private String resourceType;
    private String replyType;

    public CommentBlogRequest(String levelCode, int parentId, String replyContent, String resourceUrl, String resourceType, String replyType) {
        this.levelCode = levelCode;
        this.parentId = parentId;
        this.replyContent = replyContent;
        this.resourceUrl = resourceUrl;
        this.resourceType = resourceType;
        this.replyType = replyType;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public int getParentId() {
        return parentId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getReplyType() {
        return replyType;
    }
}
