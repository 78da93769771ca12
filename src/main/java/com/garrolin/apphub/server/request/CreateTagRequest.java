/*
 * Holds the colour and name for a new tag. The constructor takes the colour first and the name
 * second.
 */
package com.garrolin.apphub.server.request;

/**
 * Creates a community tag.
 */
public class CreateTagRequest {
    private String color;
    private String tagName;

    public CreateTagRequest(String color, String tagName) {
        this.color = color;
        this.tagName = tagName;
    }

    public String getColor() {
        return color;
    }

    public String getTagName() {
        return tagName;
    }
}
