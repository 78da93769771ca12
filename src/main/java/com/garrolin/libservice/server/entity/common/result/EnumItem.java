/*
 * Pairs a value string with a text string, both read-only through getters.
 */
package com.garrolin.libservice.server.entity.common.result;

public class EnumItem {
    private String value;
    private String text;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
