package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** Listening timer: stops listening after the chosen minutes. */
public class TimingDialog extends BaseBottomDialog {
    private static final int[] MINUTES = {15, 30, 60, 90};
    private final OnTimingListener listener;

    public TimingDialog(@NonNull Context context, OnTimingListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    protected void initViews() {
        LinearLayout options = findViewById(R.id.ll_options);
        for (int i = 0; i < MINUTES.length; i++) {
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(MINUTES[i] + "分钟");
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                dismiss();
                listener.onTiming(MINUTES[position]);
            });
            options.addView(option);
        }
    }

    public interface OnTimingListener {
        void onTiming(int minutes);
    }
}
