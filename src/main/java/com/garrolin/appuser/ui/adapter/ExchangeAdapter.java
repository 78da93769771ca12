/*
 * Fills each exchange row from a ChargeItem: the title shows the currency count with the book-coin
 * suffix and the tip shows the present price with the gold suffix.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.server.entity.pay.ChargeItem;

/**
 * Exchange gears: the book coins a gear gives, and its price in gold.
 */
public class ExchangeAdapter extends BaseAdapter<ChargeItem, BaseViewHolder> {
    public ExchangeAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_exchange);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChargeItem item) {
        // Values are joined as they come, so 100 becomes "100书币"; no number formatting is applied.
        holder.setText(R.id.tv_title, item.getCurrencyCount() + "书币");
        holder.setText(R.id.tv_tip, item.getPresentPrice() + "金币");
    }
}
