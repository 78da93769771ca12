/*
 * A read-only pair of paramKey and paramValue strings, returned without parsing or defaults.
 */
package com.garrolin.libservice.server.entity.ad;

public class StrategyParam {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
