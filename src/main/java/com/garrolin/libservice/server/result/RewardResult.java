/*
 * Holds one goldCount int, which reads 0 until the field is set.
 */
package com.garrolin.libservice.server.result;

public class RewardResult {
    private int goldCount;

    public int getGoldCount() {
        return goldCount;
    }
}
