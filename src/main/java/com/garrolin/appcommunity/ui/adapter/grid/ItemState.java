package com.garrolin.appcommunity.ui.adapter.grid;

import android.content.Context;
import android.widget.ImageView;

import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.preview.ImagePreview;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

/**
 * Fills the picture grid of a post, one preview image per cell.
 */
public class ItemState extends NineGridImageViewAdapter<ImagePreview> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, ImagePreview preview) {
        ImageLoader.with(context).loadImage(preview.getUrl(), 4).into(imageView);
    }
}
