/*
 * Wraps the platform seek bar so that one OnLightChangeListener hears when a user drag starts,
 * moves and ends; it also tints the track and thumb from a page style. The listener is read at
 * each callback, so it can be set or replaced after construction, and while it is null nothing is
 * reported.
 */
package com.garrolin.appread.component.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.garrolin.appread.server.entity.reading.PageStyle;

/**
 * The reader's slider. The listener hears the value when a drag starts, while it moves and when
 * it ends; values set from code are not reported.
 */
public class LightSeekBar extends AppCompatSeekBar {
    private OnLightChangeListener listener;

    public LightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for changes made through setProgress, such as setValue, so
                // those changes are filtered out here.
                if (fromUser && listener != null) {
                    listener.onMove(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Start and end report the bar's current value at that moment.
                    listener.onStart(getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onEnd(getProgress());
                }
            }
        });
    }

    public void setListener(OnLightChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        // This goes through setProgress, so onProgressChanged sees fromUser false and the listener
        // hears nothing; the platform clamps the value to the bar's range.
        setProgress(value);
    }

    /** Track and thumb take the style's button colour. */
    public void setColor(PageStyle style) {
        // getButtonColor is used as a colour resource id and resolved through ContextCompat; one
        // tint serves both the progress and the thumb.
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(getContext(), style.getButtonColor()));
        setProgressTintList(color);
        setThumbTintList(color);
    }

    public interface OnLightChangeListener {
        void onStart(int progress);

        void onMove(int progress);

        void onEnd(int progress);
    }
}
