/*
 * Lists withdrawal history entries, each with a fixed label, the apply time and the amount shown
 * as a deduction. It pages through LoadMoreModule, and the constructor installs an EmptyLoadView
 * as the load-more view.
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
import com.garrolin.appuser.component.EmptyLoadView;
import com.garrolin.appuser.server.entity.WithdrawProcess;
import com.garrolin.libbase.base.adapter.BaseAdapter;

public class WithdrawHistoryAdapter extends BaseAdapter<WithdrawProcess, WithdrawHistoryAdapter.ViewHolder>
        implements LoadMoreModule {
    public WithdrawHistoryAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_gold, null);
        // This runs after super because getLoadMoreModule relies on the adapter that the base
        // constructor has set up.
        EmptyLoadView view = new EmptyLoadView();
        getLoadMoreModule().setLoadMoreView(view);
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawProcess item) {
        holder.tvItem.setText("提现" + "");
        holder.tvTime.setText(item.getApplyTime());
        // A minus sign marks money going out, so an integer amount of 5000 shows as "-50" followed
        // by the unit suffix.
        holder.tvValue.setText("-" + item.getAmount()/100 + "元");
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_value)
        TextView tvValue;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_item)
        TextView tvItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
