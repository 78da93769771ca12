/*
 * Shows one drawable swatch per row and marks the row at selectedIndex as selected, so the layout
 * decides how the selected state looks.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;

/** The page style swatches; the chosen one is shown selected. */
public class ReadButtonAdapter extends BaseAdapter<Drawable, BaseViewHolder> {
    /**
     * Starts at 0, so the first swatch shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    public ReadButtonAdapter(Context context) {
        super(context, R.layout.read_item_color);
    }

    @Override
    protected void convert(BaseViewHolder holder, Drawable item) {
        holder.setImageDrawable(R.id.iv_color, item);
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row, which clears the old selection and marks the new one.
        notifyDataSetChanged();
    }
}
