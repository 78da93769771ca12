/*
 * A read-only comboId int and payChannel string, with getters only.
 */
package com.garrolin.libservice.server.entity.pay;

public class MemberShip {
    private int comboId;
    private String payChannel;

    public int getComboId() {
        return comboId;
    }

    public String getPayChannel() {
        return payChannel;
    }
}
