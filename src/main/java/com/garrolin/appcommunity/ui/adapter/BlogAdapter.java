/*
 * Renders community blog posts as list rows showing the author header, text, tags, images,
 * counters and a day or night styled card frame. convert does a full bind when payloads is null;
 * otherwise it only refreshes the like state and counters, and the frame and colour styling at its
 * end runs in both cases. Taps on images open the preview activity through GPreviewBuilder: a
 * single image goes through previewPoster and the adapter's shared previews list, and a
 * multi-image grid goes through the listener set up in ViewHolder. Taps on the option icon are
 * forwarded to the registered OnOptionClickListener. The nightMode flag is shared by every row and
 * is read on each bind.
 */
package com.garrolin.appcommunity.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.previewlibrary.GPreviewBuilder;
import com.garrolin.appcommunity.R;
import com.garrolin.appcommunity.R2;
import com.garrolin.appcommunity.component.BlogImageView;
import com.garrolin.appcommunity.component.MyTagView;
import com.garrolin.appcommunity.component.UserTagView;
import com.garrolin.libbase.base.adapter.BasePayloadAdapter;
import app.state.AppSettings;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.preview.ImagePreview;
import com.garrolin.libservice.component.preview.PreviewActivity;
import com.garrolin.libservice.component.preview.PreviewFragment;
import com.garrolin.libservice.component.user.HeaderView;
import dateutil.DateFormatter;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.community.BlogUrl;
import format.FormatUtils;
import com.garrolin.appcommunity.ui.adapter.grid.ItemState;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends BasePayloadAdapter<Blog, BlogAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Read once from AppSettings at construction. After that it changes only through setNightMode.
     */
    private boolean nightMode;
    /**
     * Holds the preview built for the most recent single-image tap and is replaced on every such
     * tap.
     */
    private ImagePreview currentPreview;
    /**
     * Reused list handed to the preview builder for single-image taps. previewPoster clears it and
     * adds one entry, so after a tap it holds exactly one preview.
     */
    private List<ImagePreview> previews = new ArrayList<>();
    /**
     * Null until setOptionClickListener is called, and option taps are ignored until then.
     */
    private OnOptionClickListener optionListener;

    public BlogAdapter(@NonNull Context context) {
        super(context, R.layout.community_item_blog);
        this.nightMode = AppSettings.getInstance().isModeNight();
    }

    /**
     * Every row must be rebound because nightMode is read inside convert. Without
     * notifyDataSetChanged, rows that are already bound would keep the old palette.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    /**
     * Maps each BlogUrl to an ImagePreview of its file URL in the same order, so grid index i
     * matches urls.get(i). Each call returns a new list that is separate from the previews field.
     */
    private List<ImagePreview> toPreviews(List<BlogUrl> urls) {
        List<ImagePreview> previews = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            previews.add(new ImagePreview(urls.get(i).getFileUrl()));
        }
        return previews;
    }

    /**
     * Runs only for posts with exactly one image. A null list, or a list of any other size,
     * returns at once. This matters because the poster click listener is set on every full bind.
     */
    private void previewPoster(Blog blog, ViewHolder holder, View view) {
        if (blog.getUrls() == null || blog.getUrls().size() != 1) return;
        Rect rect = new Rect();
        // The poster's visible rectangle in screen coordinates is stored as the preview's bounds,
        // and scaling is enabled below.
        holder.ivPoster.getGlobalVisibleRect(rect);
        currentPreview = new ImagePreview(blog.getUrls().get(0).getFileUrl());
        currentPreview.setBounds(rect);
        previews.clear();
        previews.add(currentPreview);
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // Index 0 opens the only image.
        GPreviewBuilder.from(((Activity) mContext))
                .setData(previews)
                .setIsScale(true)
                .setUserFragment(PreviewFragment.class)
                .setSingleFling(true)
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .to(PreviewActivity.class)
                .start();
    }

    /**
     * isMySelf compares the author's id, turned into a string, with the signed-in user's id, and y
     * is the top of the option icon on screen. position subtracts header rows from the layout
     * position to get the data index; for example, layout position 3 with one header gives 2.
     */
    private void handleOptionClick(ViewHolder holder, Blog blog, View view) {
        Rect rect = new Rect();
        holder.ivOption.getGlobalVisibleRect(rect);
        if (null != optionListener) {
            optionListener.onOptionClick(TextUtils.equals(String.valueOf(blog.getCmUserId()), UserManager.getInstance().getCmUserId()), rect.top, holder.getLayoutPosition() - getHeaderLayoutCount(), blog.getPostId());
        }
    }

    @Override
    protected void convert(ViewHolder holder, final Blog blog, List<?> payloads) {
        // A null payload list means a full bind. Any non-null list takes the else branch, which
        // refreshes only the like state and the like, share and comment counters.
        if (payloads == null) {
            // Tapping the name opens the user page route, passing the author's id as a string and
            // whether the post came from the author.
            holder.tvName.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/community/user/page")
                        .withString("user_id", String.valueOf(blog.getCmUserId()))
                        .withBoolean("isAuthor", blog.fromAuthor())
                        .navigation();
            });
            holder.tvName.setText(blog.getNickName());
            holder.tvTime.setText(DateFormatter.formatTime(blog.getCreateTime()));
            holder.tvContent.setText(blog.getPostContent());
            holder.ivHead.loadHead(blog.getUserImgUrl(), blog.getFrame(), String.valueOf(blog.getCmUserId()), true, false);
            // The grid is hidden first so that, on a recycled row, the one-image branch below,
            // which does not touch the grid, leaves it hidden.
            holder.nglImages.setVisibility(View.GONE);
            // A like count of zero shows the label text instead of a number. The share check uses
            // > 0, so zero or negative share counts show the label.
            holder.tvLike.setText(blog.getThumbNum() != 0 ? FormatUtils.formatCount(blog.getThumbNum()) : "点赞");
            holder.tvShare.setText(blog.getShareNum() > 0 ? FormatUtils.formatCount(blog.getShareNum()) : "分享");
            holder.tvTop.setVisibility(blog.isTop() ? View.VISIBLE : View.GONE);
            if (nightMode) {
                holder.tvTop.setTextColor(ContextCompat.getColor(getContext(), R.color.color_top_night));
                holder.tvTop.setBackgroundResource(R.drawable.community_blog_top_night);
            } else {
                holder.tvTop.setTextColor(ContextCompat.getColor(getContext(), R.color.color_top));
                holder.tvTop.setBackgroundResource(R.drawable.community_blog_top_day);
            }
            // The tag view is hidden only when both the book name and the tag list are empty;
            // either one alone shows it.
            if (TextUtils.isEmpty(blog.getBookName()) && blog.getTagList().isEmpty()) {
                holder.viewTag.setVisibility(View.GONE);
            } else {
                holder.viewTag.setVisibility(View.VISIBLE);
                holder.viewTag.setTags(blog.getBookName(), blog.getTagList(), blog);
            }
            holder.tvLike.setSelected(blog.isLike());
            holder.tvComment.setText(blog.getReplyNum() != 0 ? FormatUtils.formatCount(blog.getReplyNum()) : "评论");
            holder.viewUserTag.setBlogType(blog.getUserRole());
            // No images hides both views, exactly one shows the single poster, and two or more
            // show the grid fed by toPreviews.
            if (blog.getUrls().isEmpty()) {
                holder.ivPoster.setVisibility(View.GONE);
                holder.nglImages.setVisibility(View.GONE);
            } else if (blog.getUrls().size() == 1) {
                holder.ivPoster.setVisibility(View.VISIBLE);
                holder.ivPoster.setBlogUrl(blog.getUrls().get(0));
            } else {
                holder.ivPoster.setVisibility(View.GONE);
                holder.nglImages.setVisibility(View.VISIBLE);
                holder.nglImages.setImagesData(toPreviews(blog.getUrls()), 0);
            }
            // This listener is set on every full bind, whatever the image count, and previewPoster
            // itself skips posts that do not have exactly one image.
            holder.ivPoster.setOnClickListener(v -> previewPoster(blog, holder, v));
            holder.ivOption.setOnClickListener(v -> handleOptionClick(holder, blog, v));
        } else {
            // Only the fields that change after like, share or comment actions are refreshed.
            // Text, images and listeners from the last full bind stay as they are.
            holder.tvLike.setSelected(blog.isLike());
            holder.tvLike.setText(blog.getThumbNum() != 0 ? FormatUtils.formatCount(blog.getThumbNum()) : "点赞");
            holder.tvShare.setText(blog.getShareNum() > 0 ? FormatUtils.formatCount(blog.getShareNum()) : "分享");
            holder.tvComment.setText(blog.getReplyNum() != 0 ? FormatUtils.formatCount(blog.getReplyNum()) : "评论");
        }
        // Night mode always uses the fixed night bar colour and drawable and ignores any card
        // colour set on the post.
        if (nightMode) {
            holder.llFrame.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bar_night));
            ImageLoader.with(getContext())
                    .load(R.drawable.bg_white_8_night)
                    .into(holder.ivFrame);
        } else {
            try {
                // A custom card needs all three of a colour code, a preview image URL and a
                // non-zero card id. Missing any one of them gives the white background with the
                // day drawable.
                if (TextUtils.isEmpty(blog.getColorCode()) || TextUtils.isEmpty(blog.getPreviewImgUrl()) || blog.getCardId() == 0) {
                    holder.llFrame.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageLoader.with(getContext())
                            .load(R.drawable.bg_white_8_day)
                            .into(holder.ivFrame);
                } else {
                    // If parsing throws here, the card's preview image is never requested for this
                    // row.
                    holder.llFrame.setBackgroundColor(Color.parseColor(blog.getColorCode()));
                    ImageLoader.with(getContext())
                            .load(blog.getPreviewImgUrl())
                            .into(holder.ivFrame);
                }
            } catch (Exception e) {
                // an unparsable color code gives the plain white frame
                holder.llFrame.setBackgroundColor(Color.WHITE);
                ImageLoader.with(getContext())
                        .load(R.drawable.bg_white_8_day)
                        .into(holder.ivFrame);
            }
        }
        // Text colours are set on every bind, including payload binds, so recycled rows always
        // match the current mode.
        if (nightMode) {
            holder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888_night));
            holder.tvTop.setTextColor(ContextCompat.getColor(getContext(), R.color.color_top_night));
            holder.tvTop.setBackgroundResource(R.drawable.community_blog_top_night);
            holder.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title_night));
            holder.ivOption.clearColorFilter();
            holder.ivOption.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_icon_filter));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            holder.tvTop.setTextColor(ContextCompat.getColor(getContext(), R.color.color_top));
            holder.tvTop.setBackgroundResource(R.drawable.community_blog_top_day);
            holder.tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            // clearColorFilter runs in both modes, so a row recycled from night mode loses its
            // icon tint in day mode.
            holder.ivOption.clearColorFilter();
        }
    }

    public void setOptionClickListener(OnOptionClickListener listener) {
        this.optionListener = listener;
    }

    /**
     * ButterKnife binds the views in the constructor. The grid gets its adapter and tap listener
     * once per holder, not on each bind.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_top)
        TextView tvTop;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.view_tag)
        MyTagView viewTag;
        @BindView(R2.id.ngl_images)
        NineGridImageView<ImagePreview> nglImages;
        @BindView(R2.id.iv_poster)
        BlogImageView ivPoster;
        @BindView(R2.id.tv_like)
        TextView tvLike;
        @BindView(R2.id.tv_comment)
        TextView tvComment;
        @BindView(R2.id.tv_share)
        TextView tvShare;
        @BindView(R2.id.iv_frame)
        ImageView ivFrame;
        @BindView(R2.id.iv_option)
        ImageView ivOption;
        @BindView(R2.id.ll_frame)
        LinearLayout llFrame;
        @BindView(R2.id.view_user_tag)
        UserTagView viewUserTag;

        private ItemState imageAdapter = new ItemState();

        public ViewHolder(View view) {
            super(view);
            // Binding must happen before the next lines, which use nglImages.
            ButterKnife.bind(this, view);
            nglImages.setAdapter(imageAdapter);
            nglImages.setItemImageClickListener((context, imageView, index, list) -> openPreview(context, imageView, index, list));
        }

        /**
         * Writes each grid child's on-screen rectangle into the preview at the same index and sets
         * that preview's preview URL to its own URL. The list needs at least as many entries as
         * the grid has children, or get(i) throws. A null child leaves an empty rect.
         */
        private void fillPreviewRects(List<ImagePreview> previews) {
            for (int i = 0; i < nglImages.getChildCount(); i++) {
                View view = nglImages.getChildAt(i);
                Rect rect = new Rect();
                if (view != null) {
                    view.getGlobalVisibleRect(rect);
                }
                previews.get(i).setBounds(rect);
                previews.get(i).setPreviewUrl(previews.get(i).getUrl());
            }
        }

        /**
         * Fills the bounds from the current grid layout, then opens the preview over the whole
         * list at the tapped index. The context must be an Activity for the cast.
         */
        private void openPreview(Context context, ImageView imageView, int index, List lists) {
            fillPreviewRects(lists);
            GPreviewBuilder.from(((Activity) context))
                    .setData(lists)
                    .setIsScale(true)
                    .setUserFragment(PreviewFragment.class)
                    .setSingleFling(true)
                    .setCurrentIndex(index)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .to(PreviewActivity.class)
                    .start();
        }
    }

    /**
     * isMySelf is true when the post belongs to the signed-in user. y is the screen top of the
     * option icon, position is the data index without header rows, and postId identifies the post.
     */
    public interface OnOptionClickListener {
        void onOptionClick(boolean isMySelf, int y, int position, int postId);
    }
}
