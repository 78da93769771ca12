package com.garrolin.appread.component.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/** Chapter slider: the value is the chapter's index in the directory. */
public class StyleSeekBar extends LightSeekBar {
    public StyleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnChapterChangeListener extends OnLightChangeListener {
    }
}
