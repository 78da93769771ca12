package com.garrolin.appread.server.entity;

/**
 * Reply to a reading start report.
 */
public class ReadStart {
    private String readId;

    public String getReadId() {
        return readId;
    }
}
