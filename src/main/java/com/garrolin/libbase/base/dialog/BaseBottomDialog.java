package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A popup shown at the bottom of the screen.
 */
public abstract class BaseBottomDialog extends BaseDialog {
    /** 确认、取消回调，可为空 */
    protected OnCommonListener onCommonListener;

    public BaseBottomDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnCommonListener {
        void onConfirm();

        void onCancel();
    }
}
