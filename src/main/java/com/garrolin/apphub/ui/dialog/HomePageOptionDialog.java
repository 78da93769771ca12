/*
 * A positioned dialog with a single report option on another user's page; tapping it closes the
 * dialog and hands the action to the listener given at construction.
 */
package com.garrolin.apphub.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.libbase.base.dialog.BasePositionDialog;

/**
 * The options of another user's page: report.
 */
public class HomePageOptionDialog extends BasePositionDialog {
    private final OnReportListener reportListener;

    public HomePageOptionDialog(@NonNull Context context, OnReportListener listener) {
        super(context);
        this.reportListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_dialog_homepage_option;
    }

    @Override
    protected void initViews() {
    }

    @OnClick(R2.id.tv_report)
    void onReport() {
        dismiss();
        // Called after dismiss(), so the listener runs with this dialog already asked to close.
        reportListener.onReport();
    }

    public interface OnReportListener {
        void onReport();
    }
}
