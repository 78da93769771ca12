/*
 * Pairs a resource id string with the list of shelf row ids that go into the group.
 */
package com.garrolin.appuser.server.request;

import java.util.ArrayList;

/**
 * Moves shelf rows into a group.
 */
public class InsertGroupRequest {
    private String resourceId;
    /**
     * The list is stored by reference, so changes the caller makes to it after construction show
     * in this request.
     */
    private ArrayList<Integer> targetIdList;

    public InsertGroupRequest(String resourceId, ArrayList<Integer> targetIdList) {
        this.resourceId = resourceId;
        this.targetIdList = targetIdList;
    }

    public String getResourceId() {
        return resourceId;
    }

    public ArrayList<Integer> getTargetIdList() {
        return targetIdList;
    }
}
