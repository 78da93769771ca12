/*
 * Holds one path string, exposed read-only with no setter.
 */
package com.garrolin.libservice.server.entity.common;

public class JumpUrl {
    private String path;

    public String getPath() {
        return path;
    }
}
