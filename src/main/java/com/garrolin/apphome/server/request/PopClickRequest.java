/*
 * Records a click by its position plus a region id and name; the constructor sets all three
 * fields, and each stays mutable through its setter.
 */
package com.garrolin.apphome.server.request;

public class PopClickRequest {

    private String position;
    /**
     * Int id, as in LibraryClickRequest, while the exposure classes use String ids.
     */
    private int regionId;
    private String regionName;

    public PopClickRequest(String position, int regionId, String regionName) {
        this.position = position;
        this.regionId = regionId;
        this.regionName = regionName;
    }

    public String getPosition() {
        return position;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
