/*
 * Binds each rank list book to the book row layout, numbers it by its position, and picks the
 * author line according to classifyId, which the owning screen sets.
 */
package com.garrolin.apphome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.apphome.server.entity.SortNovel;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;

/**
 * A rank's books in rank order: place, cover, name and author, and the category while the rank is
 * not narrowed to one; pages through LoadMoreModule.
 */
public class SortNovelAdapter extends BaseAdapter<SortNovel, BaseViewHolder> implements LoadMoreModule {
    /**
     * Null or empty means the rank is not narrowed to one classify.
     */
    private String classifyId;

    public SortNovelAdapter(@NonNull Context context) {
        super(context, R.layout.home_item_book);
    }

    /**
     * Setting this does not refresh the list, so the new value affects only rows bound afterwards.
     */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SortNovel item) {
        // With no classify set, the line also shows the book's first classify name; for example,
        // author A in classify B reads "A · B". With a classify set, it shows only the author.
        String author = TextUtils.isEmpty(classifyId) ? item.getAuthorName() + " · " + item.getFirstClassifyName() : item.getAuthorName();
        // Places count from 1, so the item at position 0 is shown as "1. " followed by its name.
        holder.setText(R.id.tv_name, (getItemPosition(item) + 1) + ". " + item.getBookName())
                .setText(R.id.tv_author, author);
        ImageLoader.with(mContext).loadImage(item.getImgUrl(), 4).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
