/*
 * Wraps a UserAccount under accountInfo, the same shape as DiscountResult; getAccountInfo returns
 * null until set.
 */
package com.garrolin.libservice.server.entity.user.result;

import com.garrolin.libservice.server.entity.user.UserAccount;

public class AccountResult {
    private UserAccount accountInfo;

    public UserAccount getAccountInfo() {
        return accountInfo;
    }
}
