/*
 * Shows each MsgBag in a msg_item_bag row: the sender's avatar and name, the notice text, the
 * receive status, and the formatted begin time. The bag area is dimmed when the bag cannot be
 * clicked. View fields are filled by ButterKnife when each ViewHolder is built.
 */
package com.garrolin.appmsg.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgBag;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.component.user.HeaderView;
import dateutil.DateFormatter;

public class MsgBagAdapter extends BaseAdapter<MsgBag, MsgBagAdapter.ViewHolder> {

    public MsgBagAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_bag);
    }

    @Override
    protected void convert(MsgBagAdapter.ViewHolder holder, MsgBag bag) {
        // loadHead is passed the sender id as a string, with an empty string and the flags true
        // and false in the remaining positions.
        holder.ivHead.loadHead(bag.getSendUserImgUrl(), "", String.valueOf(bag.getSendUserId()), true, false);
        holder.tvTitle.setText(bag.getSendUserName());
        holder.tvCall.setText(bag.getNoticeContent());
        holder.tvGet.setText(bag.getReceiveString());
        // The raw begin time goes through DateFormatter.formatTime before it is displayed.
        holder.tvMsgTime.setText(DateFormatter.formatTime(bag.getBeginTime()));
        // Full opacity when canClick() is true, otherwise 0.65. The value is set on every bind, so
        // a recycled row never keeps a stale fade.
        holder.rlBag.setAlpha(bag.canClick() ? 1 : 0.65f);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_call)
        TextView tvCall;
        @BindView(R2.id.tv_get)
        TextView tvGet;
        @BindView(R2.id.ll_content)
        LinearLayout llContent;
        @BindView(R2.id.rl_bag)
        RelativeLayout rlBag;

        /**
         * Binding happens in the constructor, so every field is set before convert first runs on
         * this holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
