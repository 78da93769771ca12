/*
 * A read-only wrapper around a list of Strategy entries, with no setter.
 */
package com.garrolin.libservice.server.entity.ad;

import java.util.List;

public class StrategyResult {
    private List<Strategy> strategyList;

    public List<Strategy> getStrategyList() {
        return strategyList;
    }
}
