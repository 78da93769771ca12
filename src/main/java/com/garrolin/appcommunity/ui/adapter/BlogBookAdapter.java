/*
 * Shows book rows with a cover, book name, author name and a manga badge, and highlights the
 * current keyword in the name and author text with a fixed colour. The keyword is shared by every
 * row and is read at bind time, so it affects only rows bound after it is set.
 */
package com.garrolin.appcommunity.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import com.garrolin.libservice.util.text.TextHelper;

public class BlogBookAdapter extends BaseAdapter<NovelFrame, BlogBookAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Null until setKeyword is called; convert passes it unchanged to the highlighter.
     */
    private String keyword;
    /**
     * Parsed once for each adapter rather than on every bind.
     */
    private final int mKeywordColor = Color.parseColor("#F0393E");

    public BlogBookAdapter(@NonNull Context context) {
        super(context, R.layout.community_item_blog_book);
    }

    @Override
    protected void convert(ViewHolder holder, NovelFrame item) {
        ImageLoader.with(mContext)
                .loadImage(item.getImgUrl(), 4)
                .into(holder.ivPoster);
        // The highlighter's result is parsed with Html.fromHtml so it is shown as styled text.
        // Each call gets its own new StringBuffer.
        holder.tvName.setText(Html.fromHtml(TextHelper.highlight(item.getBookName(), keyword, new StringBuffer(), mKeywordColor).toString()));
        holder.tvDesc.setText(Html.fromHtml(TextHelper.highlight(item.getAuthorName(), keyword, new StringBuffer(), mKeywordColor).toString()));
        // The badge is set in both states so a recycled row does not keep the previous item's
        // badge.
        holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does not refresh the list. Rows already on screen keep their old highlight until rebound, so
     * callers that need them updated must notify the adapter.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
