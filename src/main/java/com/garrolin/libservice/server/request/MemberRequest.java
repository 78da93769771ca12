/*
 * Pairs a comboId with a payChannel, both strings fixed at construction and read back through
 * getters.
 */
package com.garrolin.libservice.server.request;

public class MemberRequest {
    private String comboId;
    private String payChannel;

    public MemberRequest(String comboId, String payChannel) {
        this.comboId = comboId;
        this.payChannel = payChannel;
    }

    public String getComboId() {
        return comboId;
    }

    public String getPayChannel() {
        return payChannel;
    }
}
