/*
 * Holds only the id of the group to delete, set in the constructor.
 */
package com.garrolin.appuser.server.request;

/**
 * Deletes one shelf group.
 */
public class RackRequest {
    private int rackId;

    public RackRequest(int rackId) {
        this.rackId = rackId;
    }

    public int getRackId() {
        return rackId;
    }
}
