/*
 * Pairs a circle id with an attType code. Both are strings set once in the constructor and passed
 * on unchecked.
 */
package com.garrolin.apphub.server.request;

/**
 * Follows or unfollows one circle.
 */
public class CircleFollowRequest {
    private String circleId;
    private String attType;

    public CircleFollowRequest(String circleId, String attType) {
        this.circleId = circleId;
        this.attType = attType;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getAttType() {
        return attType;
    }
}
