/*
 * Holds one phone string that can be read and replaced through its getter and setter.
 */
package com.garrolin.libservice.server.entity.user;

public class ThirdInfo {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
