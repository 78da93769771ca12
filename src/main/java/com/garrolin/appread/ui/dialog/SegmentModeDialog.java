package com.garrolin.appread.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/** Where paragraph comment counts show: 0 hidden, 1 at the paragraph end, 2 on the right. */
public class SegmentModeDialog extends OptionsDialog {
    private final OnSegmentModeListener listener;

    public SegmentModeDialog(@NonNull Context context, OnSegmentModeListener listener) {
        super(context, new String[]{"隐藏", "段尾", "靠右"});
        this.listener = listener;
    }

    @Override
    protected void onOption(int position) {
        listener.onSegmentMode(position);
    }

    public interface OnSegmentModeListener {
        void onSegmentMode(int position);
    }
}
