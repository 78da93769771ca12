/*
 * Pairs a phone number with a phoneCode, both fixed at construction. It has the same fields as
 * BindPhoneRequest but is a separate type.
 */
package com.garrolin.libservice.server.request;

public class LoginPhoneRequest {
    private String phone;
    private String phoneCode;

    public LoginPhoneRequest(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
