package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A popup shown in the middle of the screen.
 */
public abstract class BaseCenterDialog extends BaseDialog {
    /** 确认、取消回调，可为空 */
    protected OnCommonListener commonListener;

    public BaseCenterDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnCommonListener {
        void onConfirm();

        void onCancel();
    }
}
