/*
 * Binds comment notification items. Each row shows an optional poster, a line quoting the earlier
 * content whose prefix depends on replyType and levelCode, the other user's name, avatar and time,
 * and their reply text. A levelCode of "2" labels the action "评论了你", and any other value labels it
 * "回复了你".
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
 * @FileName:com.garrolin.appmsg.ui.adapter.MsgCommentAdapter
 * @Description: 消息中-评论通知
 */
public class MsgCommentAdapter extends BaseAdapter<MsgItem, MsgCommentAdapter.ViewHolder> implements LoadMoreModule {

    public MsgCommentAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_comment);
    }

    @Override
    protected void convert(ViewHolder holder, MsgItem item) {
        // GONE removes the poster from the layout, so the text takes its width; VISIBLE must be
        // set again because rows are recycled.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            holder.ivPoster.setVisibility(View.GONE);
        } else {
            holder.ivPoster.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).loadImage(item.getImgUrl(), 6).into(holder.ivPoster);
        }
        // Prefix table for levelCode "2" and any other levelCode: "1" gives 帖子/评论, "2" gives
        // 原文/段评, "3" gives 书单/评论. Any other replyType leaves tvComment as it was. A null replyType
        // throws, because this is a switch on a String.
        switch (item.getReplyType()) {
            case "1":
                // TextUtils.equals accepts null, so a null levelCode takes the else branch.
                if (TextUtils.equals(item.getLevelCode(), "2")) {
                    holder.tvComment.setText("帖子：" + item.getLastCommentContent());
                } else {
                    holder.tvComment.setText("评论：" + item.getLastCommentContent());
                }
                break;
            case "2":
                if (TextUtils.equals(item.getLevelCode(), "2")) {
                    holder.tvComment.setText("原文：" + item.getLastCommentContent().replace('　', ' ').trim());
                } else {
                    holder.tvComment.setText("段评：" + item.getLastCommentContent());
                }
                break;
            case "3":
                if (TextUtils.equals(item.getLevelCode(), "2")) {
                    holder.tvComment.setText("书单：" + item.getLastCommentContent());
                } else {
                    holder.tvComment.setText("评论：" + item.getLastCommentContent());
                }
                break;
        }
        holder.tvName.setText(item.getNickName());
        holder.tvTime.setText(DateFormatter.formatTime(item.getCreateTime()));
        // The numeric cmUserId is turned into a string for the third argument of loadHead.
        holder.ivHead.loadHead(item.getUserImgUrl(), null, String.valueOf(item.getCmUserId()), false, false);
        holder.tvReply.setText(item.getCommentContent());
        // Uses the same levelCode test as the prefix switch, so the label and the prefix always
        // agree.
        if (TextUtils.equals(item.getLevelCode(), "2")) {
            holder.tvOption.setText("评论了你");
        } else {
            holder.tvOption.setText("回复了你");
        }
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
        @BindView(R2.id.tv_reply)
        TextView tvReply;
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
