package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.libservice.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** Report reasons; the listener gets the reason number, from 1. */
public class ReportDialog extends BaseBottomDialog {
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法违规", "内容错误", "其他"};
    private final OnReportListener listener;

    public ReportDialog(@NonNull Context context, OnReportListener listener) {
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
        for (int i = 0; i < REASONS.length; i++) {
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(REASONS[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                dismiss();
                listener.onReport(position + 1);
            });
            options.addView(option);
        }
    }

    public interface OnReportListener {
        void onReport(int type);
    }
}
