/*
 * Holds a new comment or reply: levelCode, parent id, text, an attached resource URL with its
 * type, and a replyType, all fixed at construction.
 */
package com.garrolin.libservice.server.request;

public class CommentRequest {
    private String levelCode;
    private int parentId;
    private String replyContent;
    private String resourceUrl;
    private String resourceType;
    private int replyType;

    /**
     * Takes six arguments in the order levelCode, parentId, replyContent, resourceUrl,
     * resourceType, replyType. Here parentId and replyType are ints and the rest strings, so
     * swapping the two ints or any two strings still compiles.
     */
    public CommentRequest(String levelCode, int parentId, String replyContent, String resourceUrl, String resourceType, int replyType) {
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

    public int getReplyType() {
        return replyType;
    }
}
