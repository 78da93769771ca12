/*
 * Wraps one Payment under rechargeVo; getRechargeVo returns null until that field is set.
 */
package com.garrolin.libservice.server.entity.user.result;

import com.garrolin.libservice.server.entity.user.Payment;

public class PaymentResult {
    private Payment rechargeVo;

    public Payment getRechargeVo() {
        return rechargeVo;
    }
}
