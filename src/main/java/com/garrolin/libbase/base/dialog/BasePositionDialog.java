package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A popup that places its own content.
 */
public abstract class BasePositionDialog extends BaseDialog {

    public BasePositionDialog(@NonNull Context context) {
        super(context);
    }
}
