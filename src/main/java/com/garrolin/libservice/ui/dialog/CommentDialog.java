/*
 * Bottom input sheet that collects one comment or reply and passes it back together with the
 * context it was built with.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.common.UploadItem;

/**
 * Input for a comment or a reply. The text goes to the listener with the parent, level and list
 * position the dialog was opened for.
 */
public class CommentDialog extends BaseBottomDialog {
    private final int parentId;
    private final String level;
    private final int index;
    private final String replyTo;
    private final OnInputListener listener;

    public CommentDialog(@NonNull Context context, boolean fromReader, int parentId, String level, int index, String replyTo,
                         OnInputListener listener) {
        super(context);
        this.parentId = parentId;
        this.level = level;
        this.index = index;
        this.replyTo = replyTo;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initViews() {
        EditText input = findViewById(R.id.et_content);
        // When there is a name to reply to, the hint names it; otherwise the layout's own hint
        // stays.
        if (!TextUtils.isEmpty(replyTo)) {
            input.setHint("回复 " + replyTo);
        }
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // The text is trimmed, so input of whitespace alone counts as empty, and the sheet
            // stays open with a prompt.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入内容");
                return;
            }
            // No image is attached here, so the listener gets null for it; the sheet closes after
            // the listener returns.
            listener.onComment(text, null, index, parentId, level);
            dismiss();
        });
    }

    public interface OnInputListener {
        /**
         * index, parentId and level are passed back unchanged from the constructor, so the caller
         * can place the new comment in its list.
         */
        void onComment(String comment, UploadItem img, int index, int parentId, String level);

        void upload();
    }
}
