package com.garrolin.appread.component.reading.animation;

import android.view.View;

/**
 * Scrolls the pages up and down: the old and the new page move together, the next page coming up
 * from below and the previous one down from above.
 */
public class ScrollPageAnimation extends FlipPageAnimation {

    public ScrollPageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
        vertical = true;
    }
}
