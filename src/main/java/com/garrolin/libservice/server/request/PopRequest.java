package com.garrolin.libservice.server.request;

public class PopRequest {
    private String pageType;

    public String getPageType() {
        return pageType;
    }
}
