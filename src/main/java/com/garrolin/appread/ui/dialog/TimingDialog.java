/*
 * Turns each entry of MINUTES into an option label and passes the chosen entry's minutes to the
 * listener.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;

/** Listening timer: stops listening after the chosen minutes. */
public class TimingDialog extends OptionsDialog {
    /**
     * Labels and returned values share this array's order, so position 2 returns 60.
     */
    private static final int[] MINUTES = {15, 30, 60, 90};
    private final OnTimingListener listener;

    public TimingDialog(@NonNull Context context, OnTimingListener listener) {
        super(context, Arrays.stream(MINUTES).mapToObj(minutes -> minutes + "分钟").toArray(String[]::new));
        this.listener = listener;
    }

    @Override
    protected void onOption(int position) {
        listener.onTiming(MINUTES[position]);
    }

    public interface OnTimingListener {
        void onTiming(int minutes);
    }
}
