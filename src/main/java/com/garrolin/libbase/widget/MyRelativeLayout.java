/*
 * MyRelativeLayout gives its own size the same derived exact side as MyImageView, so its children
 * are laid out inside a box of the fixed ratio. It reads the MyImageView attributes, so the same
 * my_width, my_height and my_reverse apply in layouts.
 */
package com.garrolin.libbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrolin.libbase.R;

/**
 * RelativeLayout sized like MyImageView: one side follows the other at the my_width:my_height
 * ratio.
 */
public class MyRelativeLayout extends RelativeLayout {
    private final int widthRatio;
    private final int heightRatio;
    /**
     * Final and unlike MyImageView's, so only the my_reverse attribute sets the direction.
     */
    private final boolean reverse;

    public MyRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the MyImageView styleable on purpose, so both views share one attribute set and the
        // same 3:4 default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
        widthRatio = typedArray.getInt(R.styleable.MyImageView_my_width, 3);
        heightRatio = typedArray.getInt(R.styleable.MyImageView_my_height, 4);
        reverse = typedArray.getBoolean(R.styleable.MyImageView_my_reverse, false);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (reverse) {
            // RelativeLayout measures its children against this EXACTLY spec. A height of 800 at
            // 3:4 makes the layout, and the width its children can fill, 600.
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) * widthRatio / heightRatio, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            // The spec mode is dropped, so an UNSPECIFIED width of size 0 makes the height exactly
            // 0.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio, MeasureSpec.EXACTLY));
        }
    }
}
