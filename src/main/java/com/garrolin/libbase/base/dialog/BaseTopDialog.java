package com.garrolin.libbase.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A popup shown right below the view it is attached to.
 */
public abstract class BaseTopDialog extends BaseDialog {

    public BaseTopDialog(@NonNull Context context) {
        super(context);
    }
}
