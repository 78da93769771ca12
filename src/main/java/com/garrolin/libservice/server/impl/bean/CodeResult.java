/*
 * Holds one code string; getCode returns null until the field is set.
 */
package com.garrolin.libservice.server.impl.bean;

public class CodeResult {
    private String code;

    public String getCode() {
        return code;
    }
}
