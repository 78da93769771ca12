/*
 * Binds book-list entries into rows showing the author header, list title and notes, creation time
 * with book count, up to four book covers with names, and collect, share and comment counters.
 * `convert` has two paths. When payloads is null it does a full bind. Otherwise it refreshes only
 * the collect state and the three counters. Both paths then rebuild the book strip and apply the
 * color theme. Night mode is read from `AppSettings` once at construction and changed through
 * `setNightMode`, which rebinds every row. Taps on the option icon are forwarded to an
 * `OnOptionClickListener` with ownership, screen position and list id.
 */
package com.garrolin.appcommunity.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appcommunity.R;
import com.garrolin.appcommunity.R2;
import com.garrolin.appcommunity.ui.adapter.grid.ItemState;
import com.garrolin.libbase.base.adapter.BasePayloadAdapter;
import app.state.AppSettings;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.MyImageView;
import com.garrolin.libservice.component.user.HeaderView;
import dateutil.DateFormatter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.List;

/**
 * 书单列表
 */
public class CollectionAdapter extends BasePayloadAdapter<CollectionList, CollectionAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Callback for the option icon. isMine is true when the list's author id, as a string, equals
     * the current user's id. viewTop is the icon's top in global screen coordinates. position
     * excludes header rows.
     */
    public interface OnOptionClickListener {
        void onOptionClick(boolean isMine, int viewTop, int position, int listId);
    }

    /**
     * Stays null until `setOnOptionClickListener` is called, and option taps are dropped while it
     * is null.
     */
    private OnOptionClickListener optionClickListener;

    /**
     * Captured when the adapter is built, so later changes in `AppSettings` only take effect
     * through `setNightMode`.
     */
    private boolean nightMode = AppSettings.getInstance().isModeNight();

    public CollectionAdapter(@NonNull Context context) {
        super(context, R.layout.community_item_collection);
    }

    /**
     * Null payloads mean a full bind. Any other value is treated as a partial update that touches
     * only the counters, the book strip and the theme.
     */
    @Override
    protected void convert(ViewHolder holder, CollectionList item, List<?> payloads) {
        if (payloads == null) {
            holder.tvName.setText(item.getNickName());
            // Joins the formatted creation time with the book count. For example, a book count of
            // 5 gives "<time> · 共5本".
            holder.tvTime.setText(DateFormatter.formatTime(item.getCreateTime()) + " · 共" + item.getBookCount() + "本");
            holder.tvContent.setText(item.getListNotes());
            holder.tvTitle.setText(item.getListName());
            holder.ivHead.loadHead(item.getImgUrl(), item.getFrame(), String.valueOf(item.getCmUserId()), true, false);
            // A zero count shows the label instead of "0". For example, 12 collects shows "12" and
            // 0 shows "收藏". Share and comment follow the same rule.
            holder.tvStar.setText(item.getCollectCount() != 0 ? String.valueOf(item.getCollectCount()) : "收藏");
            holder.tvShare.setText(item.getShareNum() != 0 ? String.valueOf(item.getShareNum()) : "分享");
            // The top badge is always hidden in this adapter.
            holder.tvTop.setVisibility(View.GONE);
            holder.tvStar.setSelected(item.isCollect());

            holder.tvComment.setText(item.getReplyNum() != 0 ? String.valueOf(item.getReplyNum()) : "评论");


            // The listener is set only on a full bind and captures the holder, so the row position
            // is read when the tap happens rather than when the row is bound.
            holder.ivOption.setOnClickListener(v -> onOptionIconClick(holder, item, v));
        } else {
            holder.tvStar.setSelected(item.isCollect());
            holder.tvStar.setText(item.getCollectCount() != 0 ? String.valueOf(item.getCollectCount()) : "收藏");
            holder.tvShare.setText(item.getShareNum() != 0 ? String.valueOf(item.getShareNum()) : "分享");
            holder.tvComment.setText(item.getReplyNum() != 0 ? String.valueOf(item.getReplyNum()) : "评论");
        }
        // Runs on both paths, and the list must not be null because its size is read directly.
        List<NovelFrame> books = item.getBookList();
        if (books.size() > 0) {
            holder.llBooks.setVisibility(View.VISIBLE);
            // All four slots are reset first because holders are recycled. INVISIBLE keeps each
            // slot's space, so covers stay in fixed columns.
            holder.ivList1.setVisibility(View.INVISIBLE);
            holder.ivList2.setVisibility(View.INVISIBLE);
            holder.ivList3.setVisibility(View.INVISIBLE);
            holder.ivList4.setVisibility(View.INVISIBLE);
            holder.tvList1.setVisibility(View.INVISIBLE);
            holder.tvList2.setVisibility(View.INVISIBLE);
            holder.tvList3.setVisibility(View.INVISIBLE);
            holder.tvList4.setVisibility(View.INVISIBLE);
            // Slots are filled by count. For example, 2 books show slots 1 and 2 while 3 and 4
            // stay blank. Books past the fourth are not shown.
            if (books.size() > 0) {
                holder.tvList1.setText(books.get(0).getBookName());
                holder.ivList1.setVisibility(View.VISIBLE);
                holder.tvList1.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadPoster(books.get(0).getImgUrl(), 6).into(holder.ivList1);
            }
            if (books.size() > 1) {
                holder.tvList2.setText(books.get(1).getBookName());
                holder.ivList2.setVisibility(View.VISIBLE);
                holder.tvList2.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadPoster(books.get(1).getImgUrl(), 6).into(holder.ivList2);
            }
            if (books.size() > 2) {
                holder.tvList3.setText(books.get(2).getBookName());
                holder.ivList3.setVisibility(View.VISIBLE);
                holder.tvList3.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadPoster(books.get(2).getImgUrl(), 6).into(holder.ivList3);
            }
            if (books.size() > 3) {
                holder.tvList4.setText(books.get(3).getBookName());
                holder.ivList4.setVisibility(View.VISIBLE);
                holder.tvList4.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadPoster(books.get(3).getImgUrl(), 6).into(holder.ivList4);
            }
        } else {
            // An empty book list collapses the whole strip with GONE, so it takes no space.
            holder.llBooks.setVisibility(View.GONE);
        }
        // Colors are set on every bind because a recycled holder may still carry the other theme's
        // colors.
        if (nightMode) {
            holder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888_night));
            holder.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888_night));
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvList1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvList2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvList3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvList4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            // The old filter is cleared before the night tint is applied to the option icon.
            holder.ivOption.clearColorFilter();
            holder.ivOption.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_icon_filter));
            holder.llFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_night));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            holder.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.text_666));
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            // In day mode the option icon's tint is removed and nothing replaces it.
            holder.ivOption.clearColorFilter();
            holder.tvList1.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvList2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvList3.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvList4.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.llFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
        }
    }

    /**
     * Reads the icon's visible rectangle in screen coordinates to get its top edge. It subtracts
     * the header count from the layout position so the index points into the data list.
     * `TextUtils.equals` compares the author id with the current user's id as strings.
     */
    private void onOptionIconClick(ViewHolder holder, CollectionList item, View v) {
        Rect rect = new Rect();
        holder.ivOption.getGlobalVisibleRect(rect);
        if (optionClickListener != null)
            optionClickListener.onOptionClick(TextUtils.equals(String.valueOf(item.getCmUserId()), UserManager.getInstance().getCmUserId()), rect.top, holder.getLayoutPosition() - getHeaderLayoutCount(), item.getListId());
    }

    /**
     * `notifyDataSetChanged` rebinds every visible row, so each row runs the new color branch.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener l) {
        optionClickListener = l;
    }

    /**
     * All views are looked up by `ButterKnife` using R2 ids when the holder is constructed.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.ll_frame)
        LinearLayout llFrame;


        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_frame)
        ImageView ivFrame;
        @BindView(R2.id.iv_option)
        ImageView ivOption;
        @BindView(R2.id.tv_top)
        TextView tvTop;

        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.tv_star)
        TextView tvStar;
        @BindView(R2.id.tv_share)
        TextView tvShare;
        @BindView(R2.id.tv_comment)
        TextView tvComment;
        @BindView(R2.id.ll_books)
        LinearLayout llBooks;
        @BindView(R2.id.iv_list1)
        MyImageView ivList1;
        @BindView(R2.id.iv_list2)
        MyImageView ivList2;
        @BindView(R2.id.iv_list3)
        MyImageView ivList3;
        @BindView(R2.id.iv_list4)
        MyImageView ivList4;
        @BindView(R2.id.tv_list1)
        TextView tvList1;
        @BindView(R2.id.tv_list2)
        TextView tvList2;
        @BindView(R2.id.tv_list3)
        TextView tvList3;
        @BindView(R2.id.tv_list4)
        TextView tvList4;
        private ItemState itemState = new ItemState();

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
