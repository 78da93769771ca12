/*
 * Shows a list of names in the shared param row. Subclasses supply each name through getName, and
 * the row whose position equals selectedIndex is marked as selected.
 */
package com.garrolin.apphome.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;

/**
 * A list of names, one of them selected: the rank and filter pages' choices.
 */
public abstract class SelectAdapter<T> extends BaseAdapter<T, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked until setSelectedIndex is called.
     */
    private int selectedIndex;

    public SelectAdapter(@NonNull Context context) {
        super(context, R.layout.home_item_param);
    }

    protected abstract String getName(T item);

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_name, getName(item));
        holder.getView(R.id.tv_name).setSelected(getItemPosition(item) == selectedIndex);
    }
}
