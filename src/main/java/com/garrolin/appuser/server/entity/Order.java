/*
 * Read-only recharge order: package text, recharge time and an integer amount.
 */
package com.garrolin.appuser.server.entity;

/**
 * One recharge order.
 */
public class Order {
    private String comboText;
    private String rechargeTime;
    private int amount;

    public String getComboText() {
        return comboText;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public int getAmount() {
        return amount;
    }
}
