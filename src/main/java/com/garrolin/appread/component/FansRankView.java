package com.garrolin.appread.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A fan's level in a book's fan ranking, shown by its name; without a name the code is shown.
 */
public class FansRankView extends AppCompatTextView {
    public FansRankView(@NonNull Context context) {
        this(context, null);
    }

    public FansRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRank(String levelName, String levelCode) {
        setText(TextUtils.isEmpty(levelName) ? levelCode : levelName);
    }
}
