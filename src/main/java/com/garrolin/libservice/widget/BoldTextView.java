/*
 * A text view that draws its text with fake-bold strokes from construction on, which setBold turns
 * off or on again with a redraw.
 */
package com.garrolin.libservice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 粗体文字：任何字体都以加粗笔画绘制，setBold(false) 时恢复常规笔画
 */
public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        // All constructors end in the three-argument one, so each instance starts bold.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }

    public void setBold(boolean bold) {
        // Only the paint flag changes here, so invalidate is needed for the new stroke to show.
        getPaint().setFakeBoldText(bold);
        invalidate();
    }
}
