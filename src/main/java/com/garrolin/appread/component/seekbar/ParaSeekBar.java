/*
 * Draws a text label above the slider's thumb. setIndicator stores the text and asks for a redraw,
 * and onDraw paints the label after the bar itself is drawn.
 */
package com.garrolin.appread.component.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;

/** Paragraph spacing slider; the spacing's name is drawn above the thumb while it moves. */
public class ParaSeekBar extends LightSeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;

    public ParaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(SizeUtils.sp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a label has been set, or while the bar has no thumb.
        if (indicator != null && getThumb() != null) {
            // The label takes the progress tint that setColor applies, or gray if there is none.
            paint.setColor(getProgressTintList() == null ? Color.GRAY : getProgressTintList().getDefaultColor());
            // Thumb bounds are relative to the padded area, so the left padding is added; a
            // baseline at the text size puts the label at the top.
            canvas.drawText(indicator, getPaddingLeft() + getThumb().getBounds().centerX(), paint.getTextSize(), paint);
        }
    }
}
