/*
 * An image view that shows a post's one picture, loaded from the BlogUrl's file URL into itself.
 */
package com.garrolin.appcommunity.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.community.BlogUrl;

/**
 * The single picture of a post.
 */
public class BlogImageView extends AppCompatImageView {

    public BlogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlogUrl(BlogUrl blogUrl) {
        // blogUrl must be non-null, or the call to getFileUrl throws NullPointerException.
        ImageLoader.with(getContext()).loadImage(blogUrl.getFileUrl(), 4).into(this);
    }
}
