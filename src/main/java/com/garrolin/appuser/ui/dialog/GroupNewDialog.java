/*
 * Bottom popup that collects a group name, either for a new group or, when built with an existing
 * name, for renaming it. initViews sets the title and prefills the field from that name, and
 * confirm hands the trimmed text to the listener.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/**
 * 新建分组，或给分组改名：输入分组名称，确定后交给回调。
 */
public class GroupNewDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.et_name)
    EditText etName;
    private final String name;
    private final OnGroupNameListener listener;

    public interface OnGroupNameListener {
        void onName(String name);
    }

    public GroupNewDialog(@NonNull Context context, OnGroupNameListener listener) {
        this(context, null, listener);
    }

    /** With a name the dialog renames that group. */
    public GroupNewDialog(@NonNull Context context, String name, OnGroupNameListener listener) {
        super(context);
        this.name = name;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_group_new;
    }

    @Override
    protected void initViews() {
        // A null name selects the new-group title and leaves the field empty. An empty but
        // non-null name still counts as a rename.
        tvTitle.setText(name == null ? "新建分组" : "修改分组名称");
        etName.setText(name);
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View view) {
        // Blank input, such as three spaces that trim to empty, shows a toast and returns before
        // dismiss, so the popup stays open for another try. Cancel skips straight to dismiss.
        if (view.getId() == R.id.tv_confirm) {
            String text = etName.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入分组名称");
                return;
            }
            listener.onName(text);
        }
        dismiss();
    }
}
