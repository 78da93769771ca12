package com.garrolin.libbase.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Spacing for a vertical list: space dp between items and edge dp above the first and below
 * the last.
 */
public class VerticalDeco extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public VerticalDeco(int space, int edge) {
        this.space = SizeUtils.dp2px(space);
        this.edge = SizeUtils.dp2px(edge);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? edge : space;
        outRect.bottom = position == state.getItemCount() - 1 ? edge : 0;
    }
}
