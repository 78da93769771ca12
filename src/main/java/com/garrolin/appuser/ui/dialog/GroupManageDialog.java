/*
 * Bottom menu for one group. initViews labels the pin item by the current isTop state, and each
 * click closes the popup first, then calls the listener method for the item.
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
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/**
 * 书架上一个分组的管理菜单：管理书籍、改名、置顶或取消置顶、连书一起移出书架、解散分组。
 */
public class GroupManageDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_top)
    TextView tvTop;
    private final boolean isTop;
    private final OnGroupManageListener listener;

    public interface OnGroupManageListener {
        void onRemove();

        void onUpdate();

        void onSetTop(boolean isTop);

        void onDelete();

        void onDismiss();
    }

    public GroupManageDialog(@NonNull Context context, boolean isTop, OnGroupManageListener listener) {
        super(context);
        this.isTop = isTop;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_group_manage;
    }

    @Override
    protected void initViews() {
        // The label names the action a click will take, so an already pinned group offers
        // unpinning.
        tvTop.setText(isTop ? "取消置顶" : "置顶");
    }

    @OnClick({R2.id.tv_manage, R2.id.tv_update, R2.id.tv_top, R2.id.tv_delete, R2.id.tv_dismiss, R2.id.tv_cancel})
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        // tv_manage maps to onRemove and tv_dismiss to onDismiss, while tv_cancel matches no
        // branch and only closes the popup.
        if (id == R.id.tv_manage) {
            listener.onRemove();
        } else if (id == R.id.tv_update) {
            listener.onUpdate();
        } else if (id == R.id.tv_top) {
            // Passes the wanted state, the inverse of isTop: a pinned group, with isTop true,
            // sends onSetTop(false).
            listener.onSetTop(!isTop);
        } else if (id == R.id.tv_delete) {
            listener.onDelete();
        } else if (id == R.id.tv_dismiss) {
            listener.onDismiss();
        }
    }
}
