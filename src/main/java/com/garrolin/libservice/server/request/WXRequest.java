/*
 * Holds one code string, set at construction and read through getCode.
 */
package com.garrolin.libservice.server.request;

public class WXRequest {
    private String code;

    public WXRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
