package com.garrolin.libservice.server.request;

public class MemberRequest {
    private String comboId;
    private String payChannel;

    public String getComboId() {
        return comboId;
    }

    public String getPayChannel() {
        return payChannel;
    }
}
