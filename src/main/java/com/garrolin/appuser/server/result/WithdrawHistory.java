/*
 * Holds a user's withdrawal records as WithdrawProcess items; the getter returns the stored list
 * itself, which is null until set.
 */
package com.garrolin.appuser.server.result;

import com.garrolin.appuser.server.entity.WithdrawProcess;

import java.util.ArrayList;

public class WithdrawHistory {
    private ArrayList<WithdrawProcess> applyList;

    public ArrayList<WithdrawProcess> getApplyList() {
        return applyList;
    }

    public void setApplyList(ArrayList<WithdrawProcess> applyList) {
        this.applyList = applyList;
    }
}
