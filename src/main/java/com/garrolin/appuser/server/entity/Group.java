/*
 * Read-only pair of a shelf group's rack id and display name.
 */
package com.garrolin.appuser.server.entity;

/**
 * One shelf group.
 */
public class Group {
    private String rackId;
    private String groupName;

    public String getRackId() {
        return rackId;
    }

    public String getGroupName() {
        return groupName;
    }
}
