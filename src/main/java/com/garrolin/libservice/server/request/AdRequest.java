/*
 * Has only a getter and the default constructor, so a new instance reads adType as null.
 */
package com.garrolin.libservice.server.request;

public class AdRequest {
    private String adType;

    public String getAdType() {
        return adType;
    }
}
