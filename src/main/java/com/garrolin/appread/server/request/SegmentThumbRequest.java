package com.garrolin.appread.server.request;

/**
 * Likes or unlikes one paragraph comment.
 */
public class SegmentThumbRequest {
    private String thumbType;
    private int resourceId;

    public String getThumbType() {
        return thumbType;
    }

    public int getResourceId() {
        return resourceId;
    }
}
