/*
 * Holds one pageType string, fixed at construction and read through getPageType.
 */
package com.garrolin.libservice.server.request;

public class PopRequest {
    private String pageType;

    public PopRequest(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }
}
