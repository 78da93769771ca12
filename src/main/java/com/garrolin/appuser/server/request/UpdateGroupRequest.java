/*
 * Names the group by its rack id and carries the new name; RackRequest uses the same rack id field
 * to delete a group.
 */
package com.garrolin.appuser.server.request;

/**
 * Renames a shelf group.
 */
public class UpdateGroupRequest {
    private int rackId;
    private String groupName;

    public UpdateGroupRequest(int rackId, String groupName) {
        this.rackId = rackId;
        this.groupName = groupName;
    }

    public int getRackId() {
        return rackId;
    }

    public String getGroupName() {
        return groupName;
    }
}
