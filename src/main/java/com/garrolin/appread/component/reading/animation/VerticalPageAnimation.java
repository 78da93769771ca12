package com.garrolin.appread.component.reading.animation;

import android.view.View;

/**
 * The vertical page mode: pages scroll up and down, and a moving ad page is reported to
 * adListener so its view moves with it.
 */
public class VerticalPageAnimation extends ScrollPageAnimation {

    public VerticalPageAnimation(int width, int height, View view, OnPageChangeListener listener, OnAdPageListener adListener) {
        super(width, height, view, listener);
        this.adListener = adListener;
    }
}
