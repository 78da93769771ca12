/*
 * Wraps a single gear id, held as a string here, for sending as a request body.
 */
package com.garrolin.appuser.server.request;

public class GearIdRequest {
    private String gearId;

    public GearIdRequest(String gearId) {
        this.gearId = gearId;
    }

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }
}
