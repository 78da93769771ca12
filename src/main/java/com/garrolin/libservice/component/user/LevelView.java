package com.garrolin.libservice.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The reader's level badge: the level name, hidden when there is none.
 */
public class LevelView extends AppCompatTextView {
    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String levelName) {
        setText(levelName);
        setVisibility(TextUtils.isEmpty(levelName) ? GONE : VISIBLE);
    }
}
