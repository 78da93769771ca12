/*
 * Carries a single autoSubscribe flag, false until something assigns it.
 */
package com.garrolin.libservice.server.entity.read.result;

public class AutoResult {
    private boolean autoSubscribe;

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }
}
