/*
 * Holds a tag's data from the server. The follow state and the follow count can be changed locally
 * afterwards through the two mutators.
 */
package com.garrolin.apphub.server.entity;

/**
 * Detail of one community tag.
 */
public class TagDetail {
    private String tagId;
    private String tagName;
    private String formatName;
    private String imgUrl;
    private String color;
    private int bookNum;
    private String attStatus;
    private int followCount;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getColor() {
        return color;
    }

    public int getBookNum() {
        return bookNum;
    }

    /** "2" followed, "1" not. */
    public boolean isFollowed() {
        // Null or any other code reads as not followed.
        return "2".equals(attStatus);
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void addFollow(boolean follow) {
        // Moves the count by one on each call, with no bound: 5 becomes 6 on true and 4 on false,
        // and 0 with false gives -1.
        followCount += follow ? 1 : -1;
    }
}
