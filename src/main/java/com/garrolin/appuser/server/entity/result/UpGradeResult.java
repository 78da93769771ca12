/*
 * Carries the single upgrade target under the field name vipUser, read through getVipUser.
 */
package com.garrolin.appuser.server.entity.result;

import com.garrolin.appuser.server.entity.UpGrade;

/**
 * Membership upgrade information.
 */
public class UpGradeResult {
    private UpGrade vipUser;

    public UpGrade getVipUser() {
        return vipUser;
    }
}
