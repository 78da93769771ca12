/*
 * Records one click on library content as a mutable value: the position where it happened, the
 * content, and the region and channel holding it, each as a numeric id plus a name. The
 * constructor fills all seven fields, and each field also has its own getter and setter. toString
 * renders every field on one line.
 */
package com.garrolin.apphome.server.request;

public class LibraryClickRequest {

    private String position;
    /**
     * Ids here are int, while LibraryExposeUnit and RegionExpose in this package keep region and
     * channel ids as String, so callers converting between them must parse or format.
     */
    private int contentId;
    private String contentName;
    private int regionId;
    private String regionName;
    private int channelId;
    private String channelName;

    public LibraryClickRequest(String position, int contentId, String contentName, int regionId, String regionName, int channelId, String channelName) {
        this.position = position;
        this.contentId = contentId;
        this.contentName = contentName;
        this.regionId = regionId;
        this.regionName = regionName;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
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

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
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

    /**
     * String fields are wrapped in single quotes and int fields are not, so a null name prints as
     * a quoted null, e.g. contentName='null', and an unset id prints as 0.
     */
    @Override
    public String toString() {
        return "LibraryClickRequest{" +
                "position='" + position + '\'' +
                ", contentId=" + contentId +
                ", contentName='" + contentName + '\'' +
                ", regionId=" + regionId +
                ", regionName='" + regionName + '\'' +
                ", channelId=" + channelId +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
