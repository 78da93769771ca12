/*
 * Binds each NovelFrame of the filtered library to the same book row layout as MoreAdapter,
 * showing book name, author and recommend notes. The LoadMoreModule marker gives it paging support
 * from the base adapter.
 */
package com.garrolin.apphome.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.read.NovelFrame;

/**
 * The filtered books of the library: cover, name, author and blurb; pages through LoadMoreModule.
 */
public class RepoAdapter extends BaseAdapter<NovelFrame, BaseViewHolder> implements LoadMoreModule {

    public RepoAdapter(@NonNull Context context) {
        super(context, R.layout.home_item_book);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NovelFrame item) {
        // The text setters can be chained because each returns the holder. The notes line comes
        // from the book's recommend notes, not from a region item's notes.
        holder.setText(R.id.tv_name, item.getBookName())
                .setText(R.id.tv_author, item.getAuthorName())
                .setText(R.id.tv_notes, item.getRecomNotes());
        ImageLoader.with(mContext).loadImage(item.getImgUrl(), 4).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
