/*
 * Fills each row of a recommendation list from a UserRec item. A row shows the item's name, shows
 * a dot when the item asks for one, and shows an icon chosen by the item's content id. One shared
 * night flag picks the day or night version of both the icon and the text color. The base adapter
 * calls convert for each row it binds, and convert reads the flag every time. setNightMode changes
 * the flag and redraws all rows.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.libbase.base.adapter.BaseAdapter;

/**
 * The holder fields are filled by ButterKnife, so convert can use them directly without a
 * findViewById lookup on each bind.
 */
public class UserRecAdapter extends BaseAdapter<UserRec, UserRecAdapter.ViewHolder> {
    private boolean nightMode = false;

    /**
     * The starting mode comes from the caller. Every row uses the user_item_rec layout.
     */
    public UserRecAdapter(@NonNull Context context, boolean night) {
        super(context, R.layout.user_item_rec);
        nightMode = night;
    }

    @Override
    protected void convert(ViewHolder holder, UserRec item) {
        holder.tvRec.setText(item.getContentName());
        holder.ivDot.setVisibility(item.showDot() ? View.VISIBLE : View.GONE);
        // Content ids 4 to 11 each map to one day/night icon pair. Any other id sets no image, so
        // a recycled row keeps its earlier icon. For example, id 3 bound to a row last used for id
        // 6 still shows the history icon.
        switch (item.getContentId()) {
            case 4:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_sign_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_sign);
                }
                break;
            case 5:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_action_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_action);
                }
                break;
            case 6:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_history_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_history);
                }
                break;
            case 7:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_frame_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_frame);
                }
                break;
            case 8:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_card_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_card);
                }
                break;
            case 9:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_game_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_game);
                }
                break;
            case 10:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_honor_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_honor);
                }
                break;
            case 11:
                if (nightMode) {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_author_night);
                } else {
                    holder.ivRec.setImageResource(R.drawable.user_mine_rec_author);
                }
                break;
        }
        // The text color follows the same flag as the icon, so icon and text always switch mode
        // together.
        holder.tvRec.setTextColor(ContextCompat.getColor(getContext(), nightMode ? R.color.text_title_night : R.color.text_title));
    }

    /**
     * The fields are package-visible because ButterKnife bindings assign them directly, and
     * private fields can't be assigned that way.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_rec)
        ImageView ivRec;
        @BindView(R2.id.iv_dot)
        ImageView ivDot;
        @BindView(R2.id.tv_rec)
        TextView tvRec;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * convert reads nightMode only when a row is bound. notifyDataSetChanged rebinds every row, so
     * already visible rows pick up the new mode.
     */
    public void setNightMode(boolean night) {
        nightMode = night;
        notifyDataSetChanged();
    }
}
