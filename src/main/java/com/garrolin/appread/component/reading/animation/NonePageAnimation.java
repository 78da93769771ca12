package com.garrolin.appread.component.reading.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the new page shows as soon as the turn starts.
 */
public class NonePageAnimation extends FlipPageAnimation {

    public NonePageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
        duration = 0;
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
