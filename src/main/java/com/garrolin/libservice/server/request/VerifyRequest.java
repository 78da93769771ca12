/*
 * Holds one token string, fixed at construction and read through getToken.
 */
package com.garrolin.libservice.server.request;

public class VerifyRequest {
    private String token;

    public VerifyRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
