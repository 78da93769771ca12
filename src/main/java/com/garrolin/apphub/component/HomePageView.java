/*
 * Binds a user page's profile into the view and reports two taps to listeners that the host sets.
 * setUser loads the head picture with its frame, fills in the name and notes, and sets the follow
 * state; setSelf hides the follow button. A head tap passes the picture's on-screen rectangle and
 * url, and a follow tap passes the current follow state. The host then acts on it and calls
 * setFollow to show the result.
 */
package com.garrolin.apphub.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.server.entity.user.UserPage;

/**
 * The profile at the top of a user page: head picture, name, notes and the follow button, which
 * one's own page hides. A tap on the head picture asks for its preview.
 */
public class HomePageView extends BaseView {
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_notes)
    TextView tvNotes;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    private OnHeaderClickListener headerClickListener;
    private OnFollowListener followListener;

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_view_homepage;
    }

    public void setUser(UserPage userPage) {
        ivHead.loadHead(userPage.getImgUrl(), userPage.getFrame(), null, false, false);
        // The listener is set again on every setUser call and captures that userPage, so a tap
        // uses the latest user's picture url.
        ivHead.setOnClickListener(v -> {
            Rect rect = new Rect();
            // The rectangle is measured at tap time, so it matches where the picture is on screen
            // at that moment.
            ivHead.getGlobalVisibleRect(rect);
            if (headerClickListener != null) headerClickListener.onHeaderClick(rect, userPage.getImgUrl());
        });
        tvName.setText(userPage.getNickName());
        tvNotes.setText(userPage.getNotes());
        setFollow(userPage.isFollow());
    }

    public void setSelf(boolean self) {
        tvFollow.setVisibility(self ? GONE : VISIBLE);
    }

    public void setFollow(boolean follow) {
        // The selected state holds the follow flag that onFollowClick reads back, so the text and
        // the state must always change together here.
        tvFollow.setSelected(follow);
        tvFollow.setText(follow ? "已关注" : "关注");
    }

    @OnClick(R2.id.tv_follow)
    void onFollowClick() {
        if (followListener != null) followListener.onFollow(tvFollow.isSelected());
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.followListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(Rect rect, String url);
    }

    public interface OnFollowListener {
        void onFollow(boolean isFollow);
    }
}
