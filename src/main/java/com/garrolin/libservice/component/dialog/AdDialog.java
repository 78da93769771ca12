/*
 * A centered popup that shows a promotional image described by a PopAd. Tapping the image
 * navigates through JumpRouter when the ad allows a jump, then reports onConfirm to the listener.
 * Every click, whether on the image or on any other bound control, records a statistics event with
 * the popup name when an ad is present, then dismisses the dialog.
 */
package com.garrolin.libservice.component.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.server.entity.common.PopAd;

import statistics.StatisticsHelper;

/**
 * 广告dialog
 */
public class AdDialog extends BaseCenterDialog {
    @BindView(R2.id.iv_ad)
    ImageView ivAd;
    @BindView(R2.id.iv_close)
    ImageView ivClose;

    private PopAd popAd;
    private Bitmap bitmap;


    public AdDialog(@NonNull Context context, PopAd popAd, OnCommonListener onCommonListener) {
        super(context);
        this.popAd = popAd;
        // Stored in the field inherited from BaseCenterDialog and read in onClick.
        this.commonListener = onCommonListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad;
    }


    @Override
    public void initViews() {
        // With a null popAd the image view stays empty, but clicks still dismiss the dialog.
        if (popAd != null) {
            ImageLoader.with(getContext()).loadImage(popAd.getImgUrl(), 23).into(ivAd);
        }
    }

    @OnClick({R2.id.iv_ad, R2.id.iv_close, 5605})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_ad) {
            if (popAd != null) {
                // onConfirm is reached only after a navigation. An ad that cannot jump is still
                // tracked and dismissed, but the listener hears nothing.
                if (popAd.canJump()) {
                    JumpRouter.getInstance().navigate(popAd.getConnType(), popAd.getJumpParam(), popAd.getConnUrl(), "", popAd.getPopName());
                    if (commonListener != null) {
                        commonListener.onConfirm();
                    }
                }
                StatisticsHelper.trackEvent(popAd.getPopName(), "");
            }
            dismiss();
        } else {
            if (popAd != null) {
                StatisticsHelper.trackEvent(popAd.getPopName(), "");
            }
            dismiss();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

}
