/*
 * Adds a 6dp margin on every side of each shelf cell except the one at adapter position 0, which
 * gets no offset.
 */
package com.garrolin.appuser.ui.adapter.deco;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 书架封面模式的间距：每格四周留白，整行的头不留。
 */
public class ShellDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Returning leaves outRect at the zero RecyclerView sets before the call; a view with no
        // adapter position yields -1 and still gets the margin.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        int space = SizeUtils.dp2px(6);
        outRect.set(space, space, space, space);
    }
}
