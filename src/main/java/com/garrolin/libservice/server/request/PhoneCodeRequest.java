/*
 * Pairs a phone number with an smsType string, both fixed at construction and read back through
 * getters.
 */
package com.garrolin.libservice.server.request;

public class PhoneCodeRequest {
    private String phone;
    private String smsType;

    public PhoneCodeRequest(String phone, String smsType) {
        this.phone = phone;
        this.smsType = smsType;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsType() {
        return smsType;
    }
}
