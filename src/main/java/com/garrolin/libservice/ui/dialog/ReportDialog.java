/*
 * Bottom sheet that builds one centred, padded text row per reason at runtime and reports the
 * chosen reason as a number.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

/**
 * Bottom dialog listing the report reasons; a tap closes it and hands the reason's type (1 for the
 * first) to the listener.
 */
public class ReportDialog extends BaseBottomDialog {
    private static final String[] REASONS = {"色情低俗", "政治敏感", "广告骚扰", "人身攻击", "其他"};
    @BindView(R2.id.ll_reasons)
    LinearLayout llReasons;
    private final OnReportListener reportListener;

    public ReportDialog(@NonNull Context context, OnReportListener listener) {
        super(context);
        this.reportListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < REASONS.length; i++) {
            // A fresh local on each pass, so every click listener keeps its own type; for example,
            // the last reason, 其他 at index 4, reports 5.
            int type = i + 1;
            TextView reason = new TextView(getContext());
            reason.setText(REASONS[i]);
            reason.setGravity(Gravity.CENTER);
            // Each row gets 14 dp above and below, converted to pixels for the device's density.
            reason.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            reason.setOnClickListener(v -> {
                // The sheet closes before the listener runs.
                dismiss();
                reportListener.onReport(type);
            });
            llReasons.addView(reason);
        }
    }

    @OnClick(R2.id.tv_cancel)
    void onCancel() {
        // Cancel closes the sheet without calling the listener.
        dismiss();
    }

    public interface OnReportListener {
        void onReport(int type);
    }
}
