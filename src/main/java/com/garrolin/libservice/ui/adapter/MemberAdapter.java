/*
 * List adapter for membership prices that marks one position as selected; the caller moves the
 * mark with setSelectedIndex, which redraws every row.
 */
package com.garrolin.libservice.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.pay.ChargeItem;

/**
 * Membership gears in a row; one of them is shown selected.
 */
public class MemberAdapter extends BaseAdapter<ChargeItem, BaseViewHolder> {
    /**
     * Starts at 0, so the first item shows as selected until it is changed; an index past the end
     * of the list selects none.
     */
    private int selectedIndex;

    public MemberAdapter(@NonNull Context context) {
        super(context, R.layout.item_member);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChargeItem item) {
        // The stored price is divided by 100 before it is shown.
        holder.setText(R.id.tv_price, "￥" + item.getPresentPrice() / 100);
        holder.itemView.setSelected(getItemPosition(item) == selectedIndex);
    }
}
