/*
 * Sets the book title text and shows the pin icon at the start only when the book is pinned.
 */
package com.garrolin.appuser.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrolin.appuser.R;

/**
 * 书架上的书名：置顶的书名前带置顶图标。
 */
public class ShelfIconTextView extends AppCompatTextView {
    public ShelfIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title, boolean isTop) {
        setText(title);
        // Resource id 0 means no drawable, so an unpinned title clears an icon left by an earlier
        // call.
        setCompoundDrawablesWithIntrinsicBounds(isTop ? R.drawable.user_shelf_top : 0, 0, 0, 0);
    }
}
