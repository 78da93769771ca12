package com.garrolin.appread.server.entity.reading;

/**
 * One downloadable speech voice.
 */
public class TtsRes {
    private String url;

    public String getUrl() {
        return url;
    }
}
