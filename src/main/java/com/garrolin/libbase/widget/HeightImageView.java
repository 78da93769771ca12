/*
 * Makes the width follow the height through MyImageView's ratio.
 */
package com.garrolin.libbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A MyImageView whose width always follows its height.
 */
public class HeightImageView extends MyImageView {

    public HeightImageView(@NonNull Context context) {
        this(context, null);
    }

    public HeightImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the parent constructor has read my_reverse, so a layout value of false cannot
        // undo it.
        reverse = true;
    }
}
