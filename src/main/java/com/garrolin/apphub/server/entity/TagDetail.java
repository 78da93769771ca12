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
}
