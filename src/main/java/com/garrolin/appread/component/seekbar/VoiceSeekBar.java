/*
 * Adds nothing to the base slider except its own listener type, which has the same three
 * callbacks.
 */
package com.garrolin.appread.component.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/** Speech speed slider. */
public class VoiceSeekBar extends LightSeekBar {
    public VoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnProgressChangeListener extends OnLightChangeListener {
    }
}
