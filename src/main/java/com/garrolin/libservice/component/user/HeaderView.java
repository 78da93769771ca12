/*
 * Stacks two image views in a frame: the head picture, loaded with a circle crop and inset by 4
 * dp, and the frame image drawn over it. loadHead fills both and then decides what a tap does.
 * When clickable is true and the user id is non-empty, a tap routes to the user page with user_id
 * and isAuthor. Otherwise it reapplies the listener last given to setOnHeaderClickListener, or
 * clears the tap when there is none.
 */
package com.garrolin.libservice.component.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.libbase.util.image.ImageLoader;

/**
 * A user's round head picture under the frame the user wears. When clickable, a tap opens the
 * user's page.
 */
public class HeaderView extends FrameLayout {
    private final ImageView ivHead;
    private final ImageView ivFrame;
    private OnHeaderClickListener onHeaderClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick();
    }

    public HeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ivHead = new ImageView(context);
        ivFrame = new ImageView(context);
        // 头像在头像框内
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each side is inset by 4 dp, so the head is 8 dp narrower and 8 dp shorter than the view.
        params.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4));
        addView(ivHead, params);
        // The frame is added second, so the FrameLayout draws it on top of the head.
        addView(ivFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadHead(String url, String frame, String userId, boolean clickable, boolean isAuthor) {
        ImageLoader.with(getContext()).load(url).circleCrop().into(ivHead);
        if (TextUtils.isEmpty(frame)) {
            // Clearing the drawable keeps a recycled view from showing an earlier user's frame.
            ivFrame.setImageDrawable(null);
        } else {
            ImageLoader.with(getContext()).load(frame).into(ivFrame);
        }
        if (clickable && !TextUtils.isEmpty(userId)) {
            setOnClickListener(v -> ARouter.getInstance()
                    .build("/community/user/page")
                    .withString("user_id", userId)
                    .withBoolean("isAuthor", isAuthor)
                    .navigation());
        } else {
            // This replaces any user-page click set by an earlier loadHead; with no stored
            // listener, the view stops reacting to taps.
            setOnHeaderClickListener(onHeaderClickListener);
        }
    }

    /** A tap on the head calls the listener instead of opening the user's page. */
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
        setOnClickListener(listener == null ? null : v -> listener.onHeaderClick());
        // With a null listener the view is made unclickable, so taps pass through to its parent.
        setClickable(listener != null);
    }
}
