/*
 * Holds csUrl and csAppId strings, each returned as is and null when unset.
 */
package com.garrolin.libservice.server.entity.user;

public class WxServiceResult {
    private String csUrl;
    private String csAppId;

    public String getCsUrl() {
        return csUrl;
    }

    public String getCsAppId() {
        return csAppId;
    }
}
