package com.garrolin.libbase.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide requests for a context: load and asBitmap as Glide has them, plus book posters and list
 * images. The radius arguments are corner radii in dp; each image is cropped to fill its view
 * before the corners are rounded.
 */
public class ImageLoader {
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public RequestBuilder<Drawable> load(Object model) {
        return requestManager.load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return requestManager.asBitmap();
    }

    /**
     * Cropped to fill the view, with corners rounded by radius dp.
     */
    public RequestBuilder<Drawable> loadPoster(String url, int radius) {
        return requestManager.load(url).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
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
