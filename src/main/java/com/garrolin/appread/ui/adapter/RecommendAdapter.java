/*
 * Binds each recommended book to a read_item_novel_rec row with its name and cover. The name is
 * coloured from the current page style. The colour is read at each bind, so a style change reaches
 * a row only when that row is bound again.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.read.NovelFrame;

/**
 * The end page's "also read" books: cover and name, the name in the reading style's font colour.
 */
public class RecommendAdapter extends BaseAdapter<NovelFrame, BaseViewHolder> {

    public RecommendAdapter(Context context) {
        super(context, R.layout.read_item_novel_rec);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NovelFrame item) {
        holder.setText(R.id.tv_name, item.getBookName());
        // Here the style's font colour is used as a colour resource id, which setTextColorRes
        // resolves.
        holder.setTextColorRes(R.id.tv_name, ReadSettingsManager.getInstance().getPageStyle().getFontColor());
        ImageLoader.with(mContext).loadImage(item.getImgUrl(), 4).into((ImageView) holder.getView(R.id.iv_poster));
    }
}
