/*
 * Holds one accessToken string, fixed at construction and read through getAccessToken.
 */
package com.garrolin.libservice.server.request;

public class QQRequest {
    private String accessToken;

    public QQRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
