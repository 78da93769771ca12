/*
 * Wraps one ThirdInfo under otherAccount, so the phone is reached through
 * getOtherAccount().getPhone().
 */
package com.garrolin.libservice.server.entity.user.result;

import com.garrolin.libservice.server.entity.user.ThirdInfo;

public class ThirdResult {
    private ThirdInfo otherAccount;

    public ThirdInfo getOtherAccount() {
        return otherAccount;
    }
}
