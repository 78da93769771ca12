package com.garrolin.libservice.server.request;

public class VerifyRequest {
    private String token;

    public String getToken() {
        return token;
    }
}
