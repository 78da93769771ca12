/*
 * Turns a font size into a slider thumb image. A NumThumb view is given the size, measured and
 * laid out at its own natural size, and drawn into a bitmap, and that bitmap becomes the thumb
 * drawable.
 */
package com.garrolin.appread.component.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.garrolin.appread.NumThumb;

/** Font size slider; its thumb is a NumThumb showing the size. */
public class FontSeekBar extends LightSeekBar {
    private NumThumb thumb;

    public FontSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the size into the thumb. */
    public void setIndicator(int size) {
        // The NumThumb is built on the first call only and reused after that.
        if (thumb == null) {
            thumb = new NumThumb(getContext(), size);
        }
        thumb.setProgress(size);
        // UNSPECIFIED lets the view choose its own size, and layout has to follow measure before
        // draw can run.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        thumb.measure(spec, spec);
        thumb.layout(0, 0, thumb.getMeasuredWidth(), thumb.getMeasuredHeight());
        // Both sides are at least 1, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, thumb.getMeasuredWidth()), Math.max(1, thumb.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        thumb.draw(new Canvas(bitmap));
        setThumb(new BitmapDrawable(getResources(), bitmap));
    }

    public interface OnProgressChangeListener extends OnLightChangeListener {
    }
}
