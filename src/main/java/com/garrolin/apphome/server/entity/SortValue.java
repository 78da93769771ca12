package com.garrolin.apphome.server.entity;

/**
 * One count type of a rank list.
 */
public class SortValue {
    private String value;

    public String getValue() {
        return value;
    }
}
