package com.garrolin.libservice.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's reader level as a small badge, for example "Lv3"; an empty level hides it.
 */
public class SmallLevel extends AppCompatTextView {
    public SmallLevel(@NonNull Context context) {
        this(context, null);
    }

    public SmallLevel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String levelCode) {
        setVisibility(TextUtils.isEmpty(levelCode) ? GONE : VISIBLE);
        setText("Lv" + levelCode);
    }
}
