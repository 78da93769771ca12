package com.garrolin.libservice.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.R;

/**
 * A thumbs-up shown in the middle of the screen after a like; a tap outside closes it.
 */
public class ThumbDialog extends BaseCenterDialog {
    public ThumbDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_thumb;
    }

    @Override
    protected void initViews() {
    }
}
