/*
 * Shows each tag as one read_item_novel_tag row whose only bound value is the tag's name.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.server.entity.read.TagItem;

/**
 * The book's tags on the detail page, one name each.
 */
public class NovelTagAdapter extends BaseAdapter<TagItem, BaseViewHolder> {

    public NovelTagAdapter(Context context) {
        super(context, R.layout.read_item_novel_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagItem item) {
        // No click handling is set here, so any reaction to a tap on a tag is attached by the
        // caller on the adapter.
        holder.setText(R.id.tv_tag, item.getTagName());
    }
}
