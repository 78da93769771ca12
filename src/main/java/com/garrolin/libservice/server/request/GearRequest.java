/*
 * Holds an optional gearType string.
 */
package com.garrolin.libservice.server.request;

public class GearRequest {
    private String gearType;

    /**
     * Leaves gearType null for requests that omit it.
     */
    public GearRequest() {
    }

    public GearRequest(String gearType) {
        this.gearType = gearType;
    }

    public String getGearType() {
        return gearType;
    }
}
