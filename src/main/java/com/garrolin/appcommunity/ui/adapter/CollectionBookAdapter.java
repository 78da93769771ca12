/*
 * Displays the books in a book list as rows with name, author, cover and a manga badge. Each row
 * is filled from a `NovelFrame` in `convert`, and `LoadMoreModule` lets the base adapter append
 * further pages of rows.
 */
package com.garrolin.appcommunity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appcommunity.R;
import com.garrolin.appcommunity.R2;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.read.NovelFrame;

public class CollectionBookAdapter extends BaseAdapter<NovelFrame, CollectionBookAdapter.ViewHolder> implements LoadMoreModule {

    public CollectionBookAdapter(@NonNull Context context) {
        super(context, R.layout.community_item_collection_book);
    }

    @Override
    protected void convert(ViewHolder holder, NovelFrame item) {
        holder.tvName.setText(item.getBookName());
        holder.tvDesc.setText(item.getAuthorName());
        // The cover is loaded asynchronously into the poster view for each bind, replacing
        // whatever a recycled row showed.
        ImageLoader.with(getContext()).loadPoster(item.getImgUrl(), 4).into(holder.ivPoster);
        // GONE rather than INVISIBLE removes the badge's space for non-manga books and clears any
        // badge left on a recycled row.
        holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
    }

    /**
     * `ButterKnife` binds the four views from R2 ids in the constructor, before `convert` uses
     * them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_desc)
        TextView tvDesc;
        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
