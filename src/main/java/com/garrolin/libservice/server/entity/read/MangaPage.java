/*
 * Holds one url string for a page, exposed read-only.
 */
package com.garrolin.libservice.server.entity.read;

public class MangaPage {
    private String url;

    public String getUrl() {
        return url;
    }
}
