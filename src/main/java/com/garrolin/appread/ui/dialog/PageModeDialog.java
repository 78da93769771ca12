package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** Page turning modes, in the positions the reader uses: 0 none, 1 cover, 2 scroll, 3 simulation, 4 vertical. */
public class PageModeDialog extends BaseBottomDialog {
    private static final String[] MODES = {"无", "左右滑动", "上下滑动", "仿真翻页", "上下翻页"};
    private final OnPageModeListener listener;

    public PageModeDialog(@NonNull Context context, OnPageModeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    protected void initViews() {
        LinearLayout options = findViewById(R.id.ll_options);
        for (int i = 0; i < MODES.length; i++) {
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(MODES[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                dismiss();
                listener.onPageMode(position);
            });
            options.addView(option);
        }
    }

    public interface OnPageModeListener {
        void onPageMode(int position);
    }
}
