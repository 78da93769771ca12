/*
 * Holds an image address with its height and width as strings, and turns each size into an int for
 * callers, falling back to 260 whenever the string is empty, unparsable or zero.
 */
package com.garrolin.libservice.server.entity.community;

import android.text.TextUtils;

public class BlogUrl {

    private String fileUrl;
    private String height;
    private String width;

    /**
     * "120" gives 120, while null, "", "abc" and "0" all give 260: parseInt throws before
     * assigning, so the default survives. Negative numbers pass through unchanged.
     */
    public int getHeightInt(){
        int heightInt=260;
        if (TextUtils.isEmpty(height)) return heightInt;
        try {
            heightInt=Integer.parseInt(height);
            if (heightInt==0)heightInt=260;
        }catch (Exception ignored){ }
        return heightInt;
    }

    /**
     * Same fallback rules as getHeightInt, applied to width.
     */
    public int getWidthInt(){
        int widthInt=260;
        if (TextUtils.isEmpty(width)) return widthInt;
        try {
            widthInt=Integer.parseInt(width);
            if (widthInt==0)widthInt=260;
        }catch (Exception ignored){ }

        return widthInt;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
