/*
 * Bottom sheet offering two labelled options; the strings are shown in initViews, and a tap
 * reports which option view was chosen.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

/**
 * A bottom sheet of two options and cancel; the listener gets the id of the option tapped (tv_option or tv_other).
 */
public class CommonSelectDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_option)
    TextView tvOption;
    @BindView(R2.id.tv_other)
    TextView tvOther;
    private final String option;
    private final String other;
    private final OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int id);
    }

    public CommonSelectDialog(@NonNull Context context, String option, String other, boolean isNight, OnSelectListener listener) {
        super(context);
        this.option = option;
        this.other = other;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_select;
    }

    @Override
    protected void initViews() {
        tvOption.setText(option);
        tvOther.setText(other);
    }

    @OnClick({R2.id.tv_option, R2.id.tv_other, R2.id.tv_cancel})
    public void onClick(View view) {
        // Every tap, cancel included, closes the sheet first.
        dismiss();
        if (view.getId() != R.id.tv_cancel) {
            // The listener receives the raw view id, so callers compare it with R.id.tv_option or
            // R.id.tv_other. It is called without a null check, so a listener must be given.
            listener.onSelect(view.getId());
        }
    }
}
