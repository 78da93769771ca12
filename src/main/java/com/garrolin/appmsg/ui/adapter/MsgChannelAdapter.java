/*
 * Binds a MsgChannel into a channel row that shows an icon, the channel name, a preview of the
 * latest message, an unread badge and the time of the latest message. The preview and the badge
 * use INVISIBLE when empty, so the row keeps its layout. The time view ends up GONE when there is
 * no time.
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

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgChannel;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;

import dateutil.DateFormatter;

import textutil.FormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * @FileName:com.garrolin.appmsg.ui.adapter.MsgChannelAdapter
 * @Description: 消息通道适配器
 */
public class MsgChannelAdapter extends BaseAdapter<MsgChannel, MsgChannelAdapter.ViewHolder> {

    public MsgChannelAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_channel);
    }

    @Override
    protected void convert(ViewHolder holder, MsgChannel item) {
        // Only a count of exactly zero hides the badge, and INVISIBLE keeps its space in the row.
        holder.tvDot.setVisibility(item.getUnreadNum() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.tvInfo.setVisibility(TextUtils.isEmpty(item.getLatestMsgContent()) ? View.INVISIBLE : View.VISIBLE);
        // The if/else below sets this visibility again, so for an empty time the final state is
        // GONE, not INVISIBLE.
        holder.tvTime.setVisibility(TextUtils.isEmpty(item.getLatestMsgTime()) ? View.INVISIBLE : View.VISIBLE);
        holder.tvTitle.setText(item.getChannelName());
        ImageLoader.with(mContext).loadImage(item.getIcon()).into(holder.ivIcon);
        holder.tvInfo.setText(FormatUtils.formatText(item.getLatestMsgContent()));
        // Above 99 the badge shows the real count plus "+", e.g. 150 becomes "150+", while 99
        // stays "99".
        holder.tvDot.setText((item.getUnreadNum() > 99) ? (item.getUnreadNum() + "+") : String.valueOf(item.getUnreadNum()));
        if (TextUtils.isEmpty(item.getLatestMsgTime())) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateFormatter.formatTime(item.getLatestMsgTime()));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_icon)
        ImageView ivIcon;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_info)
        TextView tvInfo;
        @BindView(R2.id.tv_dot)
        TextView tvDot;
        @BindView(R2.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
