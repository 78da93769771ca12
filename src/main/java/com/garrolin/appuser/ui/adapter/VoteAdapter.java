/*
 * Shows vote records, one row per record with book name, send time, ticket count and ticket name,
 * in the user_item_vote layout. Implementing LoadMoreModule lets the list use the library's
 * load-more support.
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
import com.garrolin.appuser.server.entity.VoteRecord;
import com.garrolin.libbase.base.adapter.BaseAdapter;

public class VoteAdapter extends BaseAdapter<VoteRecord, VoteAdapter.ViewHolder> implements LoadMoreModule {

    @Override
    protected void convert(ViewHolder holder, VoteRecord item) {
        holder.tvNovel.setText(item.getBookName());
        holder.tvTime.setText(item.getSendTime());
        // Converted to a String first, since TextView.setText(int) would read an int as a string
        // resource id instead of as text.
        holder.tvCount.setText(String.valueOf(item.getTicketCount()));
        holder.tvItem.setText(item.getTicketName());
    }

    public VoteAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_vote);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_novel)
        TextView tvNovel;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_count)
        TextView tvCount;
        @BindView(R2.id.tv_item)
        TextView tvItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
