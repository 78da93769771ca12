package com.garrolin.appuser.server.request;

/**
 * Request for the books of one shelf group.
 */
public class GroupDetailRequest {
    private int parentId;

    public GroupDetailRequest(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }
}
