/*
 * Holds one orderInfo string, returned as is and null when unset.
 */
package com.garrolin.libservice.server.entity.user;

public class Payment {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
