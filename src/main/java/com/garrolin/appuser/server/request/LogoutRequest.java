/*
 * Carries the session token to end; the token is set once and never changed.
 */
package com.garrolin.appuser.server.request;

/**
 * Signs the user out.
 */
public class LogoutRequest {
    private String token;

    public LogoutRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
