package com.garrolin.libbase.component;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.garrolin.libbase.R;

/**
 * A spinner in the middle of the screen while a request runs.
 */
public class LoadingDialog extends BasePopupView {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loading;
    }
}
