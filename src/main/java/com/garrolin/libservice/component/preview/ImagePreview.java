/*
 * One image for the large-image preview, holding its url and, once set, its on-screen bounds and a
 * preview url.
 */
package com.garrolin.libservice.component.preview;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 大图预览的一张图片：地址和它在屏幕上的位置
 */
public class ImagePreview implements IThumbViewInfo {
    private final String url;
    /**
     * Stays null until setBounds is called.
     */
    private Rect bounds;
    private String previewUrl;

    public ImagePreview(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
