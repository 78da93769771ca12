/*
 * Lists withdrawal options in the user_item_exchange layout, each row showing the amount and the
 * sign text of a WithDraw record.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.result.WithDraw;
import com.garrolin.libbase.base.adapter.BaseAdapter;

public class WithdrawAdapter extends BaseAdapter<WithDraw, WithdrawAdapter.ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, WithDraw item) {
        // The amount is divided by 100 before the unit suffix is added, so an integer amount of
        // 2500 shows as 25 followed by the suffix.
        holder.tvTitle.setText(item.getAmount()/100 + "元");
        holder.tvTip.setText(item.getSign());
    }

    public WithdrawAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_exchange, null);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching ViewBinding
     * class, which looks them up by id.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_tip)
        TextView tvTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
