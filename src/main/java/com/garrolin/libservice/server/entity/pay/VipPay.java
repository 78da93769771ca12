/*
 * A read-only gearId int and wx boolean, with getters only.
 */
package com.garrolin.libservice.server.entity.pay;

public class VipPay {
    private int gearId;
    private boolean wx;

    public int getGearId() {
        return gearId;
    }

    public boolean isWx() {
        return wx;
    }
}
