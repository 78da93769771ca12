/*
 * Pairs a phone number with its phoneCode; both are set once at construction and read back through
 * getters.
 */
package com.garrolin.libservice.server.request;

public class BindPhoneRequest {
    private String phone;
    private String phoneCode;

    public BindPhoneRequest(String phone, String phoneCode) {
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
