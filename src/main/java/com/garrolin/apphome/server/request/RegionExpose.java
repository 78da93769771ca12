/*
 * Records how many times a region was exposed at a position, optionally under a channel;
 * LibraryExposeRequest carries a list of these. The six-argument constructor sets every field,
 * while the four-argument one leaves the channel fields unset, so their getters return null until
 * setChannelId or setChannelName runs.
 */
package com.garrolin.apphome.server.request;

public class RegionExpose {

    private String position;
    private String regionId;
    private String regionName;
    /**
     * Declared before the channel fields but passed last to the six-argument constructor, so
     * callers must follow the constructor's order, not the field order.
     */
    private int expCount;
    private String channelId;
    private String channelName;

    public RegionExpose(String position, String regionId, String regionName, String channelId, String channelName, int expCount) {
        this.position = position;
        this.regionId = regionId;
        this.regionName = regionName;
        this.channelId = channelId;
        this.channelName = channelName;
        this.expCount = expCount;
    }

    /**
     * Channel-less form: channelId and channelName keep their default null, which callers reading
     * them must allow for.
     */
    public RegionExpose(String position, String regionId, String regionName, int expCount) {
        this.position = position;
        this.regionId = regionId;
        this.regionName = regionName;
        this.expCount = expCount;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getExpCount() {
        return expCount;
    }

    public String getPosition() {
        return position;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setExpCount(int expCount) {
        this.expCount = expCount;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
