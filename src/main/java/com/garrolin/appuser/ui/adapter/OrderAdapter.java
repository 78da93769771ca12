/*
 * Shows a pageable list of Order records, each row giving the package text, recharge time and
 * amount. convert() copies those fields into a ViewHolder whose three TextViews ButterKnife binds
 * when the holder is built.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Order;
import com.garrolin.libbase.base.adapter.BaseAdapter;

import format.FormatUtils;

import org.jetbrains.annotations.NotNull;

public class OrderAdapter extends BaseAdapter<Order, OrderAdapter.ViewHolder> implements LoadMoreModule {
    public OrderAdapter(@NonNull Context context) {
        super(context, R.layout.user_order);
    }

    @Override
    protected void convert(ViewHolder holder, Order item) {
        holder.tvCoin.setText(item.getComboText());
        holder.tvTime.setText(item.getRechargeTime());
        // The amount goes through FormatUtils.formatMoney and then gets a leading yuan sign, so
        // the row text always starts with ￥.
        holder.tvMoney.setText("￥" + FormatUtils.formatMoney(item.getAmount()));
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_coin)
        TextView tvCoin;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_money)
        TextView tvMoney;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            // The fields are null until this call fills them from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
