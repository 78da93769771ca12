/*
 * Request body pairing a gear id with a pay channel; the gear id is an int here, matching
 * WithDraw.getGearId, while GearIdRequest carries it as a string.
 */
package com.garrolin.appuser.server.request;

public class WithdrawApplyRequest {
    private int gearId;
    private String payChannel;

    public WithdrawApplyRequest(int gearId, String payChannel) {
        this.gearId = gearId;
        this.payChannel = payChannel;
    }

    public int getGearId() {
        return gearId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setGearId(int gearId) {
        this.gearId = gearId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
