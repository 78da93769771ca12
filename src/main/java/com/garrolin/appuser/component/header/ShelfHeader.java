/*
 * Header whose two sort tabs are only visual state. The stored choice is the AppSettings
 * shell-update flag, which sort writes before it redraws the tabs and notifies the listener.
 * setCurrent lets the owner show the stored choice without a reload. The listener must be set
 * before any tap, because the handlers call it unchecked.
 */
package com.garrolin.appuser.component.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolin.appuser.R;

import app.state.AppSettings;

/**
 * 书架列表头：按阅读或按更新排序、新建分组，书架为空时的提示。排序的选择存进设置后再通知书架重新加载。
 */
public class ShelfHeader extends LinearLayout {
    private final TextView tvRead;
    private final TextView tvUpdate;
    private final TextView tvEmpty;
    private OnShelfSortListener listener;

    public interface OnShelfSortListener {
        void onSortRead(boolean isSort);

        void onNewGroup();
    }

    public ShelfHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.user_header_shelf, this);
        setOrientation(VERTICAL);
        tvRead = findViewById(R.id.tv_sort_read);
        tvUpdate = findViewById(R.id.tv_sort_update);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRead.setOnClickListener(v -> sort(true));
        tvUpdate.setOnClickListener(v -> sort(false));
        // Only forwards the tap; this header does not create the group.
        findViewById(R.id.tv_new_group).setOnClickListener(v -> listener.onNewGroup());
    }

    public void setOnShelfSortListener(OnShelfSortListener listener) {
        this.listener = listener;
    }

    private void sort(boolean isRead) {
        // The flag means sort by update, so isRead true stores false, while the listener receives
        // isRead itself.
        AppSettings.getInstance().setShellUpdate(!isRead);
        setCurrent(isRead);
        // The listener fires even when the tapped sort was already current.
        listener.onSortRead(isRead);
    }

    /** Marks the sort in use: by reading time when true, by update time otherwise. */
    public void setCurrent(boolean isRead) {
        tvRead.setSelected(isRead);
        tvUpdate.setSelected(!isRead);
    }

    public void setEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? VISIBLE : GONE);
    }
}
