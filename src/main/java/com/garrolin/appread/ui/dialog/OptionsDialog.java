/*
 * Base bottom dialog that builds one centred text row per option string into ll_options. A tap
 * dismisses the dialog, then calls onOption with the tapped row's position. Subclasses supply the
 * strings and handle the choice.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** A bottom list of options, one text row each; a tap closes it and hands the row's position to onOption. */
public abstract class OptionsDialog extends BaseBottomDialog {
    private final String[] options;

    protected OptionsDialog(@NonNull Context context, String[] options) {
        super(context);
        this.options = options;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    protected void initViews() {
        LinearLayout list = findViewById(R.id.ll_options);
        for (int i = 0; i < options.length; i++) {
            // A final copy of i for the lambda, so each row keeps its own position; for example,
            // the third row reports 2.
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(options[i]);
            option.setGravity(Gravity.CENTER);
            // 14 dp converted to pixels is added above and below each row.
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                // The dialog is dismissed before onOption is called.
                dismiss();
                onOption(position);
            });
            list.addView(option);
        }
    }

    protected abstract void onOption(int position);
}
