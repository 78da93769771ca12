/*
 * Binds user cards into grid cells: a preview image and name, a lock icon on cards not owned, and
 * a select mark on one cell. Selection is held as a layout position, and setSelectedPosition
 * redraws all cells so the old mark clears.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.user.UserCard;

/**
 * 名片格子：预览图和名称，未获得的加锁，选中的一格打勾。卡片 id -1 是默认名片。
 */
public class CardAdapter extends BaseAdapter<UserCard, CardAdapter.ViewHolder> {
    /**
     * -1 means no cell is selected, since no layout position equals -1.
     */
    private int selectedPosition = -1;

    public CardAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_card);
    }

    @Override
    protected void convert(ViewHolder holder, UserCard item) {
        // Card id -1 gets a fixed white drawable and the default label instead of a loaded
        // preview, and the lock check below also hides its lock.
        if (item.getCardId() == -1) {
            holder.ivCard.setImageResource(R.drawable.bg_white_6);
            holder.tvName.setText("默认");
        } else {
            ImageLoader.with(mContext).loadImage(item.getPreviewImgUrl(), 6).into(holder.ivCard);
            holder.tvName.setText(item.getCardName());
        }
        // Lock shows only for a card that is neither the default nor got; for example id 5 with
        // isGot false shows it, id -1 never does.
        holder.ivLock.setVisibility(item.getCardId() == -1 || item.isGot() ? View.GONE : View.VISIBLE);
        holder.ivSelect.setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rather than two item updates, so the previous mark clears without
        // tracking its old position.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_card)
        ImageView ivCard;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.iv_lock)
        ImageView ivLock;
        @BindView(R2.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
