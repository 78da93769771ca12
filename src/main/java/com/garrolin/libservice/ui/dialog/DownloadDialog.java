/*
 * Centre progress dialog with one line of text; the text can be set before or after the views
 * exist.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

/**
 * The spinner shown while chapters download, with a line of text that the caller may update.
 */
public class DownloadDialog extends BaseCenterDialog {
    @BindView(R2.id.tv_text)
    TextView tvText;
    private String text;

    public DownloadDialog(@NonNull Context context) {
        // Without a given text, the line reads 下载中.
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
        tvText.setText(text);
    }

    public void setText(String text) {
        this.text = text;
        // Before initViews the view is still unbound, so the text is only stored here and
        // initViews shows it later.
        if (tvText != null) {
            tvText.setText(text);
        }
    }
}
