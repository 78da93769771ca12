/*
 * A read-only charge option holding gearId, comboType, presentPrice, currencyCount and
 * couponCount. getTotal is the only derived value.
 */
package com.garrolin.libservice.server.entity.pay;

public class ChargeItem {
    private String gearId;
    private String comboType;
    private int presentPrice;
    private int currencyCount;
    private int couponCount;

    public String getGearId() {
        return gearId;
    }

    public String getComboType() {
        return comboType;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public int getCurrencyCount() {
        return currencyCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    /**
     * Adds the two counts as plain ints with no overflow check. For example, currencyCount 600 and
     * couponCount 60 give 660.
     */
    public int getTotal() {
        return currencyCount + couponCount;
    }
}
