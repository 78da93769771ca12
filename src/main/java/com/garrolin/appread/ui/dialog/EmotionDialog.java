package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.R;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.ui.activity.ReadingActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

/** Moods of voice 0; the chosen one is stored as the emotion index. */
public class EmotionDialog extends BaseBottomDialog {
    private static final String[] NAMES = ReadingActivity.EMOTION_NAMES;
    private final OnEmotionListener listener;

    public EmotionDialog(@NonNull Context context, OnEmotionListener listener) {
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
        for (int i = 0; i < NAMES.length; i++) {
            int position = i;
            TextView option = new TextView(getContext());
            option.setText(NAMES[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
            option.setOnClickListener(v -> {
                dismiss();
                ReadSettingsManager.getInstance().setEmotionIndex(position);
                listener.onEmotion(NAMES[position]);
            });
            options.addView(option);
        }
    }

    public interface OnEmotionListener {
        void onEmotion(String name);
    }
}
