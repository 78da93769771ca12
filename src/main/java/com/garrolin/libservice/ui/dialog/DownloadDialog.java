package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.R;

/** A download in progress: one line of text, which the caller updates. */
public class DownloadDialog extends BaseCenterDialog {
    private String text;
    private TextView tvContent;

    public DownloadDialog(@NonNull Context context) {
        this(context, "下载中");
    }

    public DownloadDialog(@NonNull Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected void initViews() {
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }
}
