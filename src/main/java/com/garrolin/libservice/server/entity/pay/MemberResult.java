/*
 * Wraps one Payment object held in the field rechargeVo, exposed read-only.
 */
package com.garrolin.libservice.server.entity.pay;

import com.garrolin.libservice.server.entity.user.Payment;

public class MemberResult {
    private Payment rechargeVo;

    public Payment getRechargeVo() {
        return rechargeVo;
    }
}
