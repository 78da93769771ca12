/*
 * Binds each recommended book to a row of read_item_novel_rec, setting the row's name text and
 * loading the book's cover into the poster view. The row layout is fixed in the constructor, and
 * convert runs once for each row that is bound.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.read.NovelFrame;

/**
 * The detail page's book rows (recommendations and the same-type list): cover and name.
 */
public class NovelRecAdapter extends BaseAdapter<NovelFrame, BaseViewHolder> {

    public NovelRecAdapter(Context context) {
        super(context, R.layout.read_item_novel_rec);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NovelFrame item) {
        holder.setText(R.id.tv_name, item.getBookName());
        // The cover goes through the shared image loader with a second argument of 4 and lands in
        // the row's poster view, as in the end page's list.
        ImageLoader.with(mContext).loadImage(item.getImgUrl(), 4).into((ImageView) holder.getView(R.id.iv_poster));
    }
}
