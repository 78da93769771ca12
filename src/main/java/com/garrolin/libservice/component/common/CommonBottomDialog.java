/*
 * A bottom sheet dialog shows a title with confirm and cancel buttons. Either button reports to
 * the listener passed in and then closes the dialog.
 */
package com.garrolin.libservice.component.common;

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
 * Bottom dialog with a title and confirm and cancel buttons. The texts are stored in the
 * constructor and applied in initViews.
 */
public class CommonBottomDialog extends BaseBottomDialog {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    private String title;
    private String confirmText;
    private String cancelText;

    public CommonBottomDialog(@NonNull Context context, String title, String confirm, String cancel, OnCommonListener listener) {
        super(context);
        this.title = title;
        this.confirmText = confirm;
        this.cancelText = cancel;
        // onCommonListener is not declared in this class, so it comes from BaseBottomDialog; a
        // null listener is allowed.
        this.onCommonListener = listener;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_bottom;
    }

    @Override
    public void initViews() {
        tvTitle.setText(title);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
    }

    /**
     * Each button calls its listener method first and dismisses afterwards; with no listener the
     * dialog still dismisses.
     */
    @OnClick({R2.id.tv_confirm, R2.id.tv_cancel})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (onCommonListener != null) {
                onCommonListener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            if (onCommonListener != null) {
                onCommonListener.onCancel();
            }
            dismiss();
        }
    }
}
