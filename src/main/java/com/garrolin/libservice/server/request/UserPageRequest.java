/*
 * Holds one cmUserId as a String, unlike the int id that UserPage returns.
 */
package com.garrolin.libservice.server.request;

public class UserPageRequest {
    private String cmUserId;

    public UserPageRequest(String cmUserId) {
        this.cmUserId = cmUserId;
    }

    public String getCmUserId() {
        return cmUserId;
    }
}
