/*
 * Holds one key string, fixed at construction and read through getKey.
 */
package com.garrolin.libservice.server.request;

public class GlobalRequest {
    private String key;

    public GlobalRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
