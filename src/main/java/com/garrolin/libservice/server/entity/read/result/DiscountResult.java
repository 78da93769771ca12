/*
 * Wraps a UserAccount under accountInfo; getAccountInfo returns null until the field is assigned.
 */
package com.garrolin.libservice.server.entity.read.result;

import com.garrolin.libservice.server.entity.user.UserAccount;

public class DiscountResult {
    private UserAccount accountInfo;

    public UserAccount getAccountInfo() {
        return accountInfo;
    }
}
