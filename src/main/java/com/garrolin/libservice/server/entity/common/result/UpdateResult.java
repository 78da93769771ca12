/*
 * Wraps one UpdateInfo held in the field appUpdate, exposed read-only through its getter.
 */
package com.garrolin.libservice.server.entity.common.result;

import com.garrolin.libservice.server.entity.common.UpdateInfo;

public class UpdateResult {
    private UpdateInfo appUpdate;

    public UpdateInfo getAppUpdate() {
        return appUpdate;
    }
}
