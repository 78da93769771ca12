/*
 * Bottom menu for one shelf entry. initViews shows the book name and a pin label that reflects the
 * entry's current state. The two switch icons flip their own selected state and report it without
 * closing the popup, while every menu item closes it first and then calls one listener method.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/**
 * 书架上一本书的管理菜单：详情、作者、书圈、下载、置顶、移至分组、移出书架、分享，以及两个自动订阅开关。
 */
public class ShelfManageDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_top)
    TextView tvTop;
    @BindView(R2.id.iv_auto)
    ImageView ivAuto;
    @BindView(R2.id.iv_new)
    ImageView ivNew;
    private final Shelf shelf;
    private final OnShelfManageListener listener;

    public interface OnShelfManageListener {
        void onAuto(boolean isOpen);

        void onNew(boolean isOpen);

        void onCircle();

        void onDetail();

        void onAuthor();

        void onDownload();

        void onTop(boolean isTop);

        void onRemove();

        void onDelete();

        void onShare();
    }

    public ShelfManageDialog(@NonNull Context context, Shelf shelf, OnShelfManageListener listener) {
        super(context);
        this.shelf = shelf;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_shelf_manage;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(shelf.getBookName());
        tvTop.setText(shelf.isTop() ? "取消置顶" : "置顶");
    }

    @OnClick({R2.id.iv_auto, R2.id.iv_new})
    public void onSwitch(View view) {
        // The toggle is flipped before it is read, so the listener gets the new state: tapping an
        // unselected icon reports true.
        view.setSelected(!view.isSelected());
        if (view.getId() == R.id.iv_auto) {
            listener.onAuto(view.isSelected());
        } else {
            listener.onNew(view.isSelected());
        }
    }

    @OnClick({R2.id.tv_detail, R2.id.tv_author, R2.id.tv_circle, R2.id.tv_download, R2.id.tv_top, R2.id.tv_group,
            R2.id.tv_delete, R2.id.tv_share})
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_detail) {
            listener.onDetail();
        } else if (id == R.id.tv_author) {
            listener.onAuthor();
        } else if (id == R.id.tv_circle) {
            listener.onCircle();
        } else if (id == R.id.tv_download) {
            listener.onDownload();
        } else if (id == R.id.tv_top) {
            // Sends the inverse of the entry's current pin state, matching the label set in
            // initViews.
            listener.onTop(!shelf.isTop());
        } else if (id == R.id.tv_group) {
            // tv_group maps to onRemove, while tv_delete maps to onDelete.
            listener.onRemove();
        } else if (id == R.id.tv_delete) {
            listener.onDelete();
        } else if (id == R.id.tv_share) {
            listener.onShare();
        }
    }
}
