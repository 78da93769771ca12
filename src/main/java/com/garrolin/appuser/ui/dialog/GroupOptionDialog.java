/*
 * Menu popup with three group actions: a click closes it, then calls onManage, onUpdate or
 * onDelete for tv_manage, tv_update or tv_delete.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.dialog.BaseDialog;

/**
 * 分组页右上角的菜单：管理书籍、修改名称、解散分组。
 */
public class GroupOptionDialog extends BaseDialog {
    private final OnGroupListener listener;

    public interface OnGroupListener {
        void onManage();

        void onUpdate();

        void onDelete();
    }

    public GroupOptionDialog(@NonNull Context context, OnGroupListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_group_option;
    }

    /**
     * There is nothing to prepare here; all behaviour is in onClick.
     */
    @Override
    protected void initViews() {
    }

    @OnClick({R2.id.tv_manage, R2.id.tv_update, R2.id.tv_delete})
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_manage) {
            listener.onManage();
        } else if (id == R.id.tv_update) {
            listener.onUpdate();
        } else if (id == R.id.tv_delete) {
            listener.onDelete();
        }
    }
}
