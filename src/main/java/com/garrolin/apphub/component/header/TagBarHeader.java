/*
 * Shows a tag's picture, name and follow state in the same bar layout as the user page header and
 * forwards follow taps to a listener. setDetail fills the views and keeps the detail, and
 * setFollowed can refresh only the button afterwards. Taps are ignored until both a detail and a
 * listener are set.
 */
package com.garrolin.apphub.component.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.apphub.server.entity.TagDetail;
import com.garrolin.apphub.ui.interfaces.OnFollowClickListener;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.component.user.HeaderView;

/**
 * The tag detail's top bar once the header has collapsed: the tag's picture, name and follow button.
 */
public class TagBarHeader extends BaseView {
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    private TagDetail detail;
    private OnFollowClickListener followClickListener;

    public TagBarHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_header_bar;
    }

    public void setDetail(TagDetail detail) {
        this.detail = detail;
        // The second argument is null here, so only the picture URL is passed to the loader.
        ivHead.loadHead(detail.getImgUrl(), null, null, false, false);
        tvName.setText(detail.getTagName());
        setFollowed(detail.isFollowed());
    }

    public void setFollowed(boolean followed) {
        tvFollow.setSelected(followed);
        tvFollow.setText(followed ? "已关注" : "关注");
    }

    @OnClick(R2.id.tv_follow)
    void onFollowClick() {
        // Passes the tag id as given and always 0 as the second argument, whatever the button
        // currently shows.
        if (detail != null && followClickListener != null) followClickListener.onListenClick(detail.getTagId(), 0);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }
}
