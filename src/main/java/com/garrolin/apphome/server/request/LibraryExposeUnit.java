/*
 * Describes exposures of one region under a channel at a position, with a count, as a mutable
 * value. The constructor sets all six fields and takes them in the same order as the six-argument
 * RegionExpose constructor, so one can be built from the other field for field.
 */
package com.garrolin.apphome.server.request;

public class LibraryExposeUnit {

    private String position;
    /**
     * Region and channel ids are Strings here, unlike the int ids of LibraryClickRequest.
     */
    private String regionId;
    private String regionName;
    private String channelId;
    private String channelName;
    /**
     * Plain int count with no range check in this class, so any value, including zero or a
     * negative one, is stored as given.
     */
    private int expCount;

    public LibraryExposeUnit(String position, String regionId, String regionName, String channelId, String channelName, int expCount) {
        this.position = position;
        this.regionId = regionId;
        this.regionName = regionName;
        this.channelId = channelId;
        this.channelName = channelName;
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
