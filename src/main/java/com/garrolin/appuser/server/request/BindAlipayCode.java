package com.garrolin.appuser.server.request;

/**
 * Authorisation code that binds a withdrawal account.
 */
public class BindAlipayCode {
    private String code;

    public BindAlipayCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
