/*
 * Inflates an error layout into itself. The retry tap goes straight to the listener given at
 * construction, and setError fills in the message.
 */
package com.garrolin.appuser.component.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolin.appuser.R;

/**
 * 加载失败时代替列表的头：失败原因和“重新加载”。
 */
public class ShelfErrorHeader extends LinearLayout {
    private final TextView tvError;

    public interface OnRetryListener {
        void onRetry();
    }

    public ShelfErrorHeader(Context context, OnRetryListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.user_header_error, this);
        setOrientation(VERTICAL);
        tvError = findViewById(R.id.tv_error);
        findViewById(R.id.tv_retry).setOnClickListener(v -> listener.onRetry());
    }

    /** A null error (nothing stored offline) reads as an empty shelf. */
    public void setError(Throwable error) {
        // This also falls back to the same text when the Throwable carries no message.
        tvError.setText(error == null || error.getMessage() == null ? "暂无数据" : error.getMessage());
    }
}
