package com.garrolin.libservice.component.wife;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating lucky-bag entry that screens place over their content.
 */
public class LuckyFloating extends FrameLayout {
    public LuckyFloating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
