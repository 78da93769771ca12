/*
 * Holds the list of withdrawal options; the getter returns the stored list itself, which stays
 * null until it is set.
 */
package com.garrolin.appuser.server.result;

import java.util.ArrayList;

public class WithDrawList {
    private ArrayList<WithDraw> gearList;

    public ArrayList<WithDraw> getGearList() {
        return gearList;
    }

    public void setGearList(ArrayList<WithDraw> gearList) {
        this.gearList = gearList;
    }
}
