package com.garrolin.appuser.server.request;

/**
 * Asks for the value of one global parameter.
 */
public class ValueParamRequest {
    private String key;

    public ValueParamRequest(String key) {
        this.key = key;
    }
}
