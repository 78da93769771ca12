/*
 * CommonDialog preset for the privacy prompt: its strings come from resources, day colours are
 * forced, and only agreeing reaches the caller.
 */
package com.garrolin.libservice.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.libservice.R;

/**
 * Asks for agreement to the user agreement and the privacy policy before a sign-in; agreeing calls onAgree.
 */
public class PrivacyDialog extends CommonDialog {

    public PrivacyDialog(@NonNull Context context, OnPrivacyListener listener) {
        super(context, context.getString(R.string.privacy_title), context.getString(R.string.privacy_content),
                context.getString(R.string.privacy_disagree), context.getString(R.string.privacy_agree), false,
                new OnCommonListener() {
                    @Override
                    public void onConfirm() {
                        // CommonDialog closes itself before this runs, so onAgree fires after the
                        // dialog is gone; declining only closes it.
                        listener.onAgree();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public interface OnPrivacyListener {
        void onAgree();
    }
}
