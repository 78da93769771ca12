/*
 * Binds like notification items. Each row shows an optional poster, the liked text with a prefix
 * chosen by replyType, and the name, time and avatar of the user who liked it. Load more comes
 * from LoadMoreModule.
 */
package com.garrolin.appmsg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgItem;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.user.HeaderView;

import dateutil.DateFormatter;

import org.jetbrains.annotations.NotNull;

/**
 * @FileName:com.garrolin.appmsg.ui.adapter.MsgLikeAdapter
 * @Description: 消息中-点赞通知
 */
public class MsgLikeAdapter extends BaseAdapter<MsgItem, MsgLikeAdapter.ViewHolder> implements LoadMoreModule {
    public MsgLikeAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_like);
    }

    @Override
    protected void convert(ViewHolder holder, MsgItem item) {
        // The poster is GONE when there is no URL and set back to VISIBLE otherwise, because
        // recycled rows keep their last state.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            holder.ivPoster.setVisibility(View.GONE);
        } else {
            holder.ivPoster.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).loadImage(item.getImgUrl(), 6).into(holder.ivPoster);
        }
        // replyType "1" and "3" both use the 评论 prefix and "2" uses 段评. Any other value leaves the
        // recycled text in place, and a null value throws. The text comes from commentContent,
        // while the comment adapter uses lastCommentContent.
        switch (item.getReplyType()) {
            case "1":
            case "3":
                holder.tvComment.setText("评论：" + item.getCommentContent());
                break;
            case "2":
                holder.tvComment.setText("段评：" + item.getCommentContent());
                break;
        }
        holder.tvName.setText(item.getNickName());
        holder.tvTime.setText(DateFormatter.formatTime(item.getCreateTime()));
        // Same avatar call as the comment adapter, with the numeric user id passed as a string.
        holder.ivHead.loadHead(item.getUserImgUrl(), null, String.valueOf(item.getCmUserId()), false, false);
    }


    public static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.tv_comment)
        TextView tvComment;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_option)
        TextView tvOption;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
