/*
 * Binds activity-notice items into rows of a load-more list. Each row shows a poster image, the
 * formatted creation time, and the text "活动时间：" followed by the begin and end times joined by "~".
 * The title starts with a status badge image picked from the item's status tag.
 */
package com.garrolin.appmsg.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgItem;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.component.CenteredImageSpan;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.MyImageView;

import dateutil.DateFormatter;

import org.jetbrains.annotations.NotNull;

/**
 * @FileName:com.garrolin.appmsg.ui.adapter.MsgActionAdapter
 * @Description: 活动通知
 */
public class MsgActionAdapter extends BaseAdapter<MsgItem, MsgActionAdapter.ViewHolder> implements LoadMoreModule {

    public MsgActionAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_action);
    }

    @Override
    protected void convert(ViewHolder holder, MsgItem item) {
        ImageLoader.with(mContext).loadImage(item.getImgUrl(), 6).into(holder.ivPoster);
        holder.tvMsgTime.setText(DateFormatter.formatTime(item.getCreateTime()));
        holder.tvTime.setText("活动时间：" + item.getActionBeginTime() + "~" + item.getActionEndTime());
        // The two leading spaces are deliberate: the badge span covers only index 0, which
        // replaces the first space, and the second space keeps the badge apart from the notice
        // text.
        SpannableString spannableString = new SpannableString("  " + item.getNoticeContent());
        Drawable d;
        // equals is called on the status tag itself, so a null tag throws. "已结束" and "进行中" each
        // get their own drawable, and any other tag gets msg_action_coming.
        if (item.getStatusTag().equals("已结束")) {
            d = ContextCompat.getDrawable(mContext, R.drawable.msg_action_end);
        } else if (item.getStatusTag().equals("进行中")) {
            d = ContextCompat.getDrawable(mContext, R.drawable.msg_action_ing);
        } else {
            d = ContextCompat.getDrawable(mContext, R.drawable.msg_action_coming);
        }
        // ImageSpan draws the drawable inside its bounds, which start empty, so without setBounds
        // the badge would take up zero size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        CenteredImageSpan span = new CenteredImageSpan(d, ImageSpan.ALIGN_CENTER);
        // The span covers the range [0,1), only the first placeholder character.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTitle.setText(spannableString);
    }


    public static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.iv_poster)
        MyImageView ivPoster;
        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
