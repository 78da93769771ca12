package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

/**
 * Bottom dialog listing the report reasons; a tap hands the reason (1 to 5, in list order) to the
 * listener and closes the dialog.
 */
public class ReportDialog extends BaseBottomDialog {
    private final OnReportListener onReportListener;

    public interface OnReportListener {
        void onReport(int type);
    }

    public ReportDialog(@NonNull Context context, OnReportListener listener) {
        super(context);
        this.onReportListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R2.id.tv_report_1, R2.id.tv_report_2, R2.id.tv_report_3, R2.id.tv_report_4, R2.id.tv_report_5, R2.id.tv_cancel})
    public void onClick(View v) {
        int[] reasons = {R.id.tv_report_1, R.id.tv_report_2, R.id.tv_report_3, R.id.tv_report_4, R.id.tv_report_5};
        for (int i = 0; i < reasons.length; i++) {
            if (v.getId() == reasons[i]) {
                onReportListener.onReport(i + 1);
            }
        }
        dismiss();
    }
}
