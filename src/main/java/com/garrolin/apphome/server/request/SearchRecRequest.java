package com.garrolin.apphome.server.request;

/**
 * Request for the recommend regions of one search page type.
 */
public class SearchRecRequest {
    private String pageType;

    public SearchRecRequest(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }
}
