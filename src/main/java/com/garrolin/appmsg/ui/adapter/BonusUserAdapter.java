/*
 * Fills rows of R.layout.msg_item_bonus from BonusUser entries. The row's position in the list
 * chooses between a medal image for the first three places and a numbered rank for the rest. Every
 * row then shows the user's count with a "代币" suffix and their nickname. The ViewHolder's view
 * fields are filled by ButterKnife in its constructor, so convert can use them directly.
 */
package com.garrolin.appmsg.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.BonusUser;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.component.user.HeaderView;

public class BonusUserAdapter extends BaseAdapter<BonusUser, BonusUserAdapter.ViewHolder> {

    public BonusUserAdapter(@NonNull Context context) {
        super(context, R.layout.msg_item_bonus);
    }

    /**
     * Rank comes from the layout position, so the list must already be in rank order. Each branch
     * sets the visibility of both ivTop and tvCount because recycled holders keep whatever the
     * previous row left.
     */
    @Override
    protected void convert(BonusUserAdapter.ViewHolder holder, BonusUser bonusUser) {
        holder.ivHead.loadHead(bonusUser.getImgUrl(), "", String.valueOf(bonusUser.getCmUserId()), true, false);
        if (holder.getLayoutPosition() == 0) {
            holder.tvCount.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivTop.setImageResource(R.drawable.msg_bonus_rank_1);
        } else if (holder.getLayoutPosition() == 1) {
            holder.tvCount.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivTop.setImageResource(R.drawable.msg_bonus_rank_2);
        } else if (holder.getLayoutPosition() == 2) {
            holder.tvCount.setVisibility(View.GONE);
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.ivTop.setImageResource(R.drawable.msg_bonus_rank_3);
        } else {
            holder.ivTop.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(String.valueOf(holder.getLayoutPosition() + 1));
        }
        // String concatenation builds the label; a count of 50 is shown as "50代币".
        holder.tvBonus.setText(bonusUser.getCount() + "代币");
        holder.tvName.setText(bonusUser.getNickName());
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_top)
        ImageView ivTop;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_bonus)
        TextView tvBonus;
        @BindView(R2.id.tv_count)
        TextView tvCount;
        @BindView(R2.id.tv_name)
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
