/*
 * Holds one string, value, exposed read-only through getValue.
 */
package com.garrolin.libservice.server.entity.common;

public class ValueParams {
    private String value;

    public String getValue() {
        return value;
    }
}
