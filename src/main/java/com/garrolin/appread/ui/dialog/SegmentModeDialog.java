package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** Where paragraph comment counts show: 0 hidden, 1 at the paragraph end, 2 on the right. */
public class SegmentModeDialog extends BaseBottomDialog {
    private static final String[] MODES = {"隐藏", "段尾", "靠右"};
    private final OnSegmentModeListener listener;

    public SegmentModeDialog(@NonNull Context context, OnSegmentModeListener listener) {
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
        for (int i = 0; i < MODES.length; i++) {
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(MODES[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                dismiss();
                listener.onSegmentMode(position);
            });
            options.addView(option);
        }
    }

    public interface OnSegmentModeListener {
        void onSegmentMode(int position);
    }
}
