/*
 * Fills the tag detail header from a TagDetail and sends two kinds of tap to separate listeners:
 * the follow button to the follow listener, and the picture to the image listener along with its
 * screen bounds. setDetail stores the detail, loads the picture and then calls setFollowed, which
 * also rewrites the count line from the stored detail. Both kinds of tap are dropped while no
 * detail is set.
 */
package com.garrolin.apphub.component.header;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.apphub.server.entity.TagDetail;
import com.garrolin.apphub.ui.interfaces.OnFollowClickListener;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.image.ImageLoader;

/**
 * The tag detail's header: the tag's picture, name, counts and follow button. A tap on the picture
 * asks for its preview.
 */
public class TagDetailHeader extends BaseView {
    @BindView(R2.id.iv_tag)
    ImageView ivTag;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    private TagDetail detail;
    private OnFollowClickListener followClickListener;
    private OnImageClickListener imageClickListener;

    public TagDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_header_tag_detail;
    }

    public void setDetail(TagDetail detail) {
        this.detail = detail;
        ImageLoader.with(getContext()).loadImage(detail.getImgUrl(), 8).into(ivTag);
        tvName.setText(detail.getTagName());
        setFollowed(detail.isFollowed());
    }

    public void setFollowed(boolean followed) {
        tvFollow.setSelected(followed);
        tvFollow.setText(followed ? "已关注" : "关注");
        // Recomputed on every call, so the count line follows any change in the stored detail;
        // with 12 books and 340 followers it reads "12部作品 · 340人关注". Before setDetail runs, detail
        // is null and the line is left unchanged.
        if (detail != null) tvInfo.setText(detail.getBookNum() + "部作品 · " + detail.getFollowCount() + "人关注");
    }

    @OnClick({R2.id.iv_tag, R2.id.tv_follow})
    void onClick(View view) {
        if (detail == null) return;
        // Compared against R.id, while the annotation uses R2.id. The only other bound view, the
        // picture, goes to the else branch.
        if (view.getId() == R.id.tv_follow) {
            if (followClickListener != null) followClickListener.onListenClick(detail.getTagId(), 0);
        } else if (!TextUtils.isEmpty(detail.getImgUrl()) && imageClickListener != null) {
            // Filled with the picture's visible area in screen coordinates, so the listener learns
            // where the picture sits on screen. An empty URL or a missing listener skips this
            // step.
            Rect rect = new Rect();
            ivTag.getGlobalVisibleRect(rect);
            imageClickListener.onImageClick(rect, detail.getImgUrl());
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(Rect rect, String url);
    }
}
