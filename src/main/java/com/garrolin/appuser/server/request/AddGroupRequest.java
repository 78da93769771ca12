/*
 * Request body holding only the new group's name, fixed at construction, with a getter and no
 * setter.
 */
package com.garrolin.appuser.server.request;

/**
 * Creates a shelf group.
 */
public class AddGroupRequest {
    private String groupName;

    public AddGroupRequest(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
