package com.garrolin.appread.component.reading.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Slides the old and the new page together. It is also the base of the page animations that
 * keep the old page for the turn: reset() sets it aside before the loader draws the new one.
 */
public class FlipPageAnimation extends PageAnimation {

    public FlipPageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
    }

    /** Called before a turned-to page is drawn: the page shown becomes the old page. */
    public void reset() {
        changePage();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // The page that moves over the other is drawn last.
        boolean next = direction == Direction.NEXT;
        drawPage(canvas, next ? nextBitmap : curBitmap, shift(!next));
        drawPage(canvas, next ? curBitmap : nextBitmap, shift(next));
    }

    protected void drawPage(Canvas canvas, Bitmap bitmap, float shift) {
        canvas.drawBitmap(bitmap, vertical ? 0 : shift, vertical ? shift : 0, null);
    }
}
