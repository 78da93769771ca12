/*
 * Shows a pageable list of GoldDetail records, one row each with the remark, a signed amount and a
 * formatted transaction date. convert() fills a ViewHolder whose TextViews ButterKnife binds in
 * the holder's constructor.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.garrolin.appuser.server.entity.GoldDetail;
import com.garrolin.libbase.base.adapter.BaseAdapter;

import dateutil.DateFormatter;

public class GoldAdapter extends BaseAdapter<GoldDetail, GoldAdapter.ViewHolder> implements LoadMoreModule {

    public GoldAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_gold, null);
        // Swaps in EmptyLoadView as the view the load-more module shows at the end of the list.
        getLoadMoreModule().setLoadMoreView(new EmptyLoadView());
    }

    @Override
    protected void convert(ViewHolder holder, GoldDetail item) {
        holder.tvItem.setText(item.getRemark());
        // Only an opType of exactly "1" gives a plus sign; any other value, null included, gives
        // minus. So opType "1" with 50 coins shows "+50币", and opType "2" shows "-50币".
        holder.tvValue.setText((TextUtils.equals(item.getOpType(), "1") ? "+" : "-") + item.getGoldCount() + "币");
        holder.tvTime.setText(DateFormatter.formatDate(item.getTxDate()));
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
