package com.garrolin.appread.component.reading.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The turned page slides over the one under it, which stays still: turning on, the old page slides
 * away to the left; turning back, the previous page slides in from the left.
 */
public class CoverPageAnimation extends FlipPageAnimation {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnimation(int width, int height, View view, OnPageChangeListener listener, OnAdPageListener adListener) {
        super(width, height, view, listener);
        this.adListener = adListener;
    }

    @Override
    protected float shift(boolean cur) {
        boolean next = direction == Direction.NEXT;
        if (cur != next) return 0;
        return next ? offset() : offset() - size();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        super.drawMove(canvas);
        // 移动页右侧的阴影
        int edge = (int) shift(direction == Direction.NEXT) + viewWidth;
        shadow.setBounds(edge, 0, edge + viewWidth / 36, viewHeight);
        shadow.draw(canvas);
    }
}
