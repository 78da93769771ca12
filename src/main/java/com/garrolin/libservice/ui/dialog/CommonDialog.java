/*
 * Two-button centre dialog built from the strings passed to its constructors and shown in
 * initViews. Either button closes the dialog and then reports to the listener, if one was given.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

/**
 * Centre dialog with a title, a message and cancel and confirm buttons, in day or night colours. Without button
 * texts the buttons keep the layout's 取消/确定.
 */
public class CommonDialog extends BaseCenterDialog {
    @BindView(R2.id.ll_dialog)
    View llDialog;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;

    private final String title;
    private final String content;
    /**
     * These are not final because only the longer constructor sets them; after the shorter one
     * they stay null, and the layout's texts show.
     */
    private String cancelText;
    private String confirmText;
    private final boolean isNightMode;

    public CommonDialog(@NonNull Context context, String title, String content, OnCommonListener listener, boolean isNightMode) {
        super(context);
        this.title = title;
        this.content = content;
        this.commonListener = listener;
        this.isNightMode = isNightMode;
    }

    public CommonDialog(@NonNull Context context, String title, String content, String cancelText, String confirmText,
                        boolean isNightMode, OnCommonListener listener) {
        // Delegates first so that title, content, listener and mode are set, then adds the button
        // texts.
        this(context, title, content, listener, isNightMode);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(title);
        // A null or empty title or message hides its view rather than leaving a blank gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        // Night mode recolours the background and three of the texts; the confirm button keeps its
        // layout colour in both modes.
        if (isNightMode) {
            llDialog.setBackgroundResource(R.drawable.bg_dialog_night);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_text_night));
            tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_text_night));
            tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_text_night));
        }
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View view) {
        // Closing comes before the callback, so a listener that opens another dialog does so after
        // this one is gone.
        dismiss();
        if (commonListener == null) {
            return;
        }
        // Any click that is not on confirm counts as a cancel.
        if (view.getId() == R.id.tv_confirm) {
            commonListener.onConfirm();
        } else {
            commonListener.onCancel();
        }
    }
}
