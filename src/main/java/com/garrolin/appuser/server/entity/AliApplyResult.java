package com.garrolin.appuser.server.entity;

/**
 * Reply with the Alipay authorisation used to bind a withdrawal account.
 */
public class AliApplyResult {
    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }
}
