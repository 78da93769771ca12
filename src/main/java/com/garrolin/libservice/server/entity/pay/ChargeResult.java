/*
 * Wraps the ArrayList of ChargeItem entries named gearInfoList, exposed read-only.
 */
package com.garrolin.libservice.server.entity.pay;

import java.util.ArrayList;

public class ChargeResult {
    private ArrayList<ChargeItem> gearInfoList;

    public ArrayList<ChargeItem> getGearInfoList() {
        return gearInfoList;
    }
}
