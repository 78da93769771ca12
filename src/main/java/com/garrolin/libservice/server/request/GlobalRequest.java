package com.garrolin.libservice.server.request;

public class GlobalRequest {
    private String key;

    public String getKey() {
        return key;
    }
}
