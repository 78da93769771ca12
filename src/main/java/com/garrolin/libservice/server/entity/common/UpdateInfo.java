/*
 * Read-only version, note and path strings. version stays a string, so nothing here compares
 * versions numerically.
 */
package com.garrolin.libservice.server.entity.common;

public class UpdateInfo {
    private String version;
    private String note;
    private String path;

    public String getVersion() {
        return version;
    }

    public String getNote() {
        return note;
    }

    public String getPath() {
        return path;
    }
}
