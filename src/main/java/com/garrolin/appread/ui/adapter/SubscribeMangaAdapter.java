/*
 * Binds each subscribe batch to a row showing how many chapters it covers and its price, and marks
 * the row at selectedPosition as selected. A batch with no chapter list is the open-ended entry:
 * it is labelled 其他, has no price and is always enabled.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.appread.server.entity.reading.SubscribeBatch;
import com.garrolin.libbase.base.adapter.BaseAdapter;

/** The batches of the batch subscribe dialog: how many chapters and their price; the chosen one selected. */
public class SubscribeMangaAdapter extends BaseAdapter<SubscribeBatch, BaseViewHolder> {
    private final boolean night;
    private final boolean manga;
    /**
     * Starts at -1, which matches no row, so nothing is selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public SubscribeMangaAdapter(Context context, boolean night, boolean manga) {
        super(context, R.layout.read_item_subscribe_batch);
        this.night = night;
        this.manga = manga;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeBatch item) {
        // The unit is 话 for manga and 章 otherwise. For example, a lock count of 10 gives 后10话 or
        // 后10章.
        String unit = manga ? "话" : "章";
        holder.setText(R.id.tv_name, item.getChapters() == null ? "其他" : "后" + item.getLockCount() + unit);
        holder.setText(R.id.tv_price, item.getChapters() == null ? "" : item.getTotal() + "书币");
        // A batch that has chapters is enabled only when getEnable is true.
        holder.itemView.setEnabled(item.getChapters() == null || item.getEnable());
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
