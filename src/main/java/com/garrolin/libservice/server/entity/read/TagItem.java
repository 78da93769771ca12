/*
 * Describes a tag with id, name and type plus image, color and book count. It is Serializable, so
 * it can pass through Java serialization.
 */
package com.garrolin.libservice.server.entity.read;

import java.io.Serializable;

public class TagItem implements Serializable {
    private String tagId;
    private String tagName;
    private String tagType;
    private String imgUrl;
    private String color;
    private int bookNum;

    /**
     * Sets only id, name and type; imgUrl and color stay null and bookNum stays 0. tagType has no
     * getter.
     */
    public TagItem(String tagId, String tagName, String tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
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
