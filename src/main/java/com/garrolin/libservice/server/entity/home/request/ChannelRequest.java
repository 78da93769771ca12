/*
 * An immutable pair of pageType and isYoung, both strings set once by the constructor. There are
 * no setters, and isYoung stays text rather than a boolean.
 */
package com.garrolin.libservice.server.entity.home.request;

public class ChannelRequest {
    private String pageType;
    private String isYoung;

    public ChannelRequest(String pageType, String isYoung) {
        this.pageType = pageType;
        this.isYoung = isYoung;
    }

    public String getPageType() {
        return pageType;
    }

    public String getIsYoung() {
        return isYoung;
    }
}
