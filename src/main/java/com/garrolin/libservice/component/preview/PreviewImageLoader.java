/*
 * Loads each preview image into its ImageView with Glide, for the preview library's zoom view.
 */
package com.garrolin.libservice.component.preview;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 大图预览的图片加载
 */
public class PreviewImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment fragment, String path, ImageView imageView) {
        // Binding the load to the fragment ties the request to that fragment's lifecycle.
        Glide.with(fragment).load(path).into(imageView);
    }
}
