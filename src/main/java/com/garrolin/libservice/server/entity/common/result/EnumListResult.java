/*
 * Wraps an EnumList in the single field enums; getEnums returns null until setEnums runs.
 */
package com.garrolin.libservice.server.entity.common.result;

/**
 * <p>
 * Describe: 字典列表result
 */
public class EnumListResult {
    private EnumList enums;

    public EnumList getEnums() {
        return enums;
    }

    public void setEnums(EnumList enums) {
        this.enums = enums;
    }
}
