/*
 * Holds the content of a new post along with an optional attached resource, a book id and tag ids,
 * all set once.
 */
package com.garrolin.apphub.server.request;

/**
 * Publishes a post, with joined tag ids.
 */
public class PublishRequest {
    private String postContent;
    private String resourceUrl;
    private String resourceType;
    private String bookId;
    /**
     * One string holding every selected tag id; the caller joins them before construction.
     */
    private String tagIds;

    /**
     * Takes five string parameters in a row, so swapping two of them still compiles; keep this
     * order at call sites.
     */
    public PublishRequest(String postContent, String resourceUrl, String resourceType, String bookId, String tagIds) {
        this.postContent = postContent;
        this.resourceUrl = resourceUrl;
        this.resourceType = resourceType;
        this.bookId = bookId;
        this.tagIds = tagIds;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTagIds() {
        return tagIds;
    }
}
