package com.garrolin.appuser.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.server.entity.ConsumeDetail;
import com.garrolin.libbase.base.adapter.BaseAdapter;

/**
 * The lines of one consumption record: what was bought, its cost in book coins and when; paging comes from
 * LoadMoreModule.
 */
public class ConsumeDetailAdapter extends BaseAdapter<ConsumeDetail, BaseViewHolder> implements LoadMoreModule {
    public ConsumeDetailAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_gold);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConsumeDetail item) {
        holder.setText(R.id.tv_item, item.getChapterName());
        holder.setText(R.id.tv_value, "-" + item.getCurrencyCount() + "书币");
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
