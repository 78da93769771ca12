/*
 * Gives each card cell an 8dp margin on all four sides, converted to pixels on each call.
 */
package com.garrolin.appuser.ui.adapter.deco;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 名片两列格子的间距。
 */
public class CardDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring cells each add 8dp, so the gap between two cells is 16dp while the outer
        // edge gets 8dp.
        int space = SizeUtils.dp2px(8);
        outRect.set(space, space, space, space);
    }
}
