/*
 * Binds each TagItem to a row inflated from the tag item layout, showing the tag name and its book
 * count, and supports load-more paging through LoadMoreModule. The holder's fields are injected by
 * ButterKnife in its constructor, so convert can use them directly.
 */
package com.garrolin.apphome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.component.community.TagImageView;
import com.garrolin.libservice.server.entity.read.TagItem;

public class TagAdapter extends BaseAdapter<TagItem, TagAdapter.ViewHolder> implements LoadMoreModule {

    public TagAdapter(@NonNull Context context) {
        super(context, R.layout.home_item_tag);
    }

    @Override
    protected void convert(ViewHolder holder, TagItem item) {
        holder.tvName.setText(item.getTagName());
        // The count is concatenated with a fixed suffix string, so a book number of 12 is shown as
        // 12 followed by that suffix.
        holder.tvCount.setText(item.getBookNum() + "部");
        // The whole item is stored as the tag view's tag, so code that gets hold of that view can
        // read the bound TagItem back with getTag.
        holder.viewTag.setTag(item);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_count)
        TextView tvCount;
        @BindView(5845)
        TagImageView viewTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
