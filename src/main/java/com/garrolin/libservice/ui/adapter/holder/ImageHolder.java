/*
 * RecyclerView holder whose whole item view is the image; the view passed in must be an ImageView,
 * or the cast throws.
 */
package com.garrolin.libservice.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page that is one image.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        imageView = (ImageView) view;
    }
}
