package com.garrolin.libbase.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide requests for list images. The radius arguments are corner radii in dp; each image is
 * cropped to fill its view before the corners are rounded.
 */
public class ImageLoader2 {
    private final RequestManager requestManager;

    private ImageLoader2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(Glide.with(context));
    }

    public RequestBuilder<Drawable> load(String url) {
        return requestManager.load(url);
    }

    public RequestBuilder<Drawable> loadImage(String url) {
        return requestManager.load(url).centerCrop();
    }

    public RequestBuilder<Drawable> loadImage(String url, int radius) {
        return rounded(url, radius);
    }

    public RequestBuilder<Drawable> loadResource(@DrawableRes int resId, int radius) {
        return rounded(resId, radius);
    }

    private RequestBuilder<Drawable> rounded(Object model, int radius) {
        return requestManager.load(model).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
    }
}
