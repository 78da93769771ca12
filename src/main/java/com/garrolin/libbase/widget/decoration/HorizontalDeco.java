package com.garrolin.libbase.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Spacing for a horizontal list: space dp between items and edge dp before the first and after
 * the last.
 */
public class HorizontalDeco extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public HorizontalDeco(int space, int edge) {
        this.space = SizeUtils.dp2px(space);
        this.edge = SizeUtils.dp2px(edge);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? edge : space;
        outRect.right = position == state.getItemCount() - 1 ? edge : 0;
    }
}
