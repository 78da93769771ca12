/*
 * A bottom sheet prompt about young mode, whose layout is chosen from the current young-mode
 * setting. The young action reports onYoungClick, while cancel and close both report onCancel. All
 * three dismiss the dialog whether or not a listener is set.
 */
package com.garrolin.libservice.component.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

import app.state.AppSettings;

/**
 * 青少年模式弹窗
 */
public class YoungDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_young)
    TextView tvYoung;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;

    private OnYoungListener listener;

    public YoungDialog(@NonNull Context context, OnYoungListener onYoungListener) {
        super(context);
        this.listener = onYoungListener;
    }

    @Override
    public int getLayoutId() {
        // Reads the setting each time the layout is requested, so the choice follows the setting
        // at that moment. Young mode on picks the night layout.
        return AppSettings.getInstance().isModeYoung() ? R.layout.dialog_young_night : R.layout.dialog_young_day;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @OnClick({R2.id.tv_young, R2.id.tv_cancel, R2.id.iv_close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_young) {
            if (listener != null) {
                listener.onYoungClick();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (listener != null) listener.onCancel();
            dismiss();
        } else if (id == R.id.iv_close) {
            if (listener != null) listener.onCancel();
            dismiss();
        }
    }

    @Override
    public void initViews() {

    }

    public interface OnYoungListener {
        void onYoungClick();

        void onCancel();
    }
}
