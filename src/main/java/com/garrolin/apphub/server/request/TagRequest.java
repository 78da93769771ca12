package com.garrolin.apphub.server.request;

/**
 * Request for the detail of one tag.
 */
public class TagRequest {
    private String tagId;

    public TagRequest(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
