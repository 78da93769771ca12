/*
 * Adds only two constructors, the single-argument one delegating with a null AttributeSet;
 * everything else is inherited from BaseRankUserView.
 */
package com.garrolin.appread.component.rank;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The third place of RankHeader.
 */
public class RankUserViewThird extends BaseRankUserView {
    public RankUserViewThird(@NonNull Context context) {
        this(context, null);
    }

    public RankUserViewThird(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
