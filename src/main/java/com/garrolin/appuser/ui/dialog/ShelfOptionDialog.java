/*
 * Menu popup for shelf display options. initViews reads AppSettings and labels the layout and sort
 * items with the mode a click will switch to. A click closes the popup and reports the record or
 * manage action, or the flipped setting, to the listener.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.dialog.BaseDialog;

import app.state.AppSettings;

/**
 * 书架右上角的菜单：列表或封面、按阅读或按更新排序、阅读记录、书架管理。切换项显示的是点下去后的样子。
 */
public class ShelfOptionDialog extends BaseDialog {
    @BindView(R2.id.tv_layout)
    TextView tvLayout;
    @BindView(R2.id.tv_sort)
    TextView tvSort;
    private final OnOptionClickListener listener;

    public interface OnOptionClickListener {
        void onLayoutClick(boolean isVertical);

        void onRecordClick();

        void onSort(boolean isUpdate);

        void onMangeClick();
    }

    public ShelfOptionDialog(@NonNull Context context, OnOptionClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_shelf_option;
    }

    @Override
    protected void initViews() {
        // When the shelf is vertical, the item offers cover mode, otherwise list mode; the sort
        // item likewise offers the opposite of the current isShellUpdate.
        tvLayout.setText(AppSettings.getInstance().isShellVertical() ? "封面模式" : "列表模式");
        tvSort.setText(AppSettings.getInstance().isShellUpdate() ? "按阅读排序" : "按更新排序");
    }

    @OnClick({R2.id.tv_layout, R2.id.tv_sort, R2.id.tv_record, R2.id.tv_manage})
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_layout) {
            // Only the flipped value is reported, and the dialog itself leaves AppSettings
            // unchanged. With isShellVertical true, for example, it reports false.
            listener.onLayoutClick(!AppSettings.getInstance().isShellVertical());
        } else if (id == R.id.tv_sort) {
            listener.onSort(!AppSettings.getInstance().isShellUpdate());
        } else if (id == R.id.tv_record) {
            listener.onRecordClick();
        } else if (id == R.id.tv_manage) {
            listener.onMangeClick();
        }
    }
}
