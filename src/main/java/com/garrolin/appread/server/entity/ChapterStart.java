package com.garrolin.appread.server.entity;

/**
 * Reply to a chapter start report.
 */
public class ChapterStart {
    private String readChapterId;

    public String getReadChapterId() {
        return readChapterId;
    }
}
