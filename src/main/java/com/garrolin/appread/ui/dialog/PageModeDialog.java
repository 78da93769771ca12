package com.garrolin.appread.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Page turning modes, in the positions the reader uses: 0 none, 1 cover, 2 scroll, 3 simulation, 4 vertical. */
public class PageModeDialog extends OptionsDialog {
    private final OnPageModeListener listener;

    public PageModeDialog(@NonNull Context context, OnPageModeListener listener) {
        super(context, new String[]{"无", "左右滑动", "上下滑动", "仿真翻页", "上下翻页"});
        this.listener = listener;
    }

    @Override
    protected void onOption(int position) {
        listener.onPageMode(position);
    }

    public interface OnPageModeListener {
        void onPageMode(int position);
    }
}
