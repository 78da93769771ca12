/*
 * Shows a pageable reading-history list of ReadHistory records. convert() loads the cover, toggles
 * the manga badge and fills in the name, author and last chapter read. It also styles an action
 * button by whether the book is already on the shelf. ButterKnife binds the ViewHolder's six views
 * when it is constructed.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.ReadHistory;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ReadRecordAdapter extends BaseAdapter<ReadHistory, ReadRecordAdapter.ViewHolder> implements LoadMoreModule {

    public ReadRecordAdapter(@NonNull Context context) {
        super(context, R.layout.user_read_record);
    }

    @Override
    protected void convert(ViewHolder holder, ReadHistory item) {
        ImageLoader.with(getContext()).loadImage(item.getImgUrl(), 6).into(holder.ivPoster);
        // GONE rather than INVISIBLE, so non-manga rows reserve no space for the badge.
        holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
        holder.tvName.setText(item.getBookName());
        holder.tvAuthor.setText(item.getAuthorName());
        holder.tvDesc.setText(item.getReadChapterName());
        // Label, background and text color all switch on isShelf, and every bind sets all three,
        // so a recycled row never keeps the other state's look. On-shelf books get "continue
        // reading" in white on the gradient background; others get "add to shelf" in text_style on
        // the stroke background.
        holder.tvOption.setText(item.isShelf() ? "继续阅读" : "加入书架");
        holder.tvOption.setBackgroundResource(item.isShelf() ? R.drawable.bg_style_gradient_14 : R.drawable.bg_style_stroke_14);
        holder.tvOption.setTextColor(ContextCompat.getColor(getContext(), item.isShelf() ? R.color.color_white : R.color.text_style));
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;
        @BindView(R2.id.tv_desc)
        TextView tvDesc;
        @BindView(R2.id.tv_option)
        TextView tvOption;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
