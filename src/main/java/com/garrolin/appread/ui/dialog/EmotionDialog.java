/*
 * Offers ReadingActivity.EMOTION_NAMES as options. A choice saves its position as the emotion
 * index in the reading settings, then passes the chosen name to the listener.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.ui.activity.ReadingActivity;

/** Moods of voice 0; the chosen one is stored as the emotion index. */
public class EmotionDialog extends OptionsDialog {
    private final OnEmotionListener listener;

    public EmotionDialog(@NonNull Context context, OnEmotionListener listener) {
        super(context, ReadingActivity.EMOTION_NAMES);
        this.listener = listener;
    }

    @Override
    protected void onOption(int position) {
        // Saved before the listener runs, so the listener already finds the new index in the
        // settings.
        ReadSettingsManager.getInstance().setEmotionIndex(position);
        listener.onEmotion(ReadingActivity.EMOTION_NAMES[position]);
    }

    public interface OnEmotionListener {
        void onEmotion(String name);
    }
}
