/*
 * A pager tab title that scales its text with the page offset while keeping the colour transition
 * of its base class.
 */
package com.garrolin.libservice.component.magic;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that grows to full size as its page is selected and shrinks to minScale as it is left.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * The default means a fully unselected title is drawn at three quarters of its normal size.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * A new value is used from the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale runs linearly from minScale up to 1; with minScale 0.75 and enterPercent 0.5 it is
        // 0.75 + 0.25 × 0.5 = 0.875.
        setScale(minScale + (1 - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Scale runs linearly from 1 down to minScale; leavePercent 0 gives 1, and 0.5 with
        // minScale 0.75 gives 0.875.
        setScale(1 + (minScale - 1) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
