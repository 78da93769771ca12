package com.garrolin.libservice.component.common;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title whose colour follows the pager, in bold while its tab is selected.
 */
public class BoldTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public BoldTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.DEFAULT);
    }
}
