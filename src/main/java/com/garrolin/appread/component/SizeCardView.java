/*
 * A CardView that sets its height from its width, or its width from its height when reverse is
 * set. It uses a width:height ratio read from MyImageView attributes, with a default of 3:4.
 */
package com.garrolin.appread.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.garrolin.libbase.R;

public class SizeCardView extends CardView {
    private int widthRatio = 3;
    private int heightRatio = 4;
    private boolean reverse;

    public SizeCardView(@NonNull Context context) {
        this(context, null);
    }

    public SizeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 获取属性值
     *
     * @param attrs {@link SizeCardView#SizeCardView(Context, AttributeSet)}
     */
    private void readAttributes(AttributeSet attrs) {
        // With null attrs the ratios keep their 3:4 defaults.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyImageView);
        // Missing attributes fall back to the same 3:4 and false defaults as the fields.
        widthRatio = typedArray.getInt(R.styleable.MyImageView_my_width, 3);
        heightRatio = typedArray.getInt(R.styleable.MyImageView_my_height, 4);
        reverse = typedArray.getBoolean(R.styleable.MyImageView_my_reverse, false);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The computed side replaces the incoming spec with EXACTLY, discarding its mode. Integer
        // arithmetic runs before the float cast, so the result truncates: width 301 at 3:4 gives
        // 1204/3 = 401. A zero ratio from XML throws on division.
        if (reverse) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (float) (MeasureSpec.getSize(heightMeasureSpec) * widthRatio / heightRatio), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (float) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio), MeasureSpec.EXACTLY));
        }
    }
}
