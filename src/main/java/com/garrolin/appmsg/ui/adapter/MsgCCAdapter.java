/*
 * Multi-type adapter for "CC酱" messages. getDefItemViewType parses each item's showType into a
 * view type, and onCreateDefViewHolder maps 1 to a title row, 2 to a content row, 3 to an image
 * row and 4 to a link row. convert then picks its binding from the holder class. Link rows append
 * a highlight word to the content and make only that word clickable. A tap navigates through
 * JumpRouter only when the item allows jumping.
 */
package com.garrolin.appmsg.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appmsg.R;
import com.garrolin.appmsg.R2;
import com.garrolin.appmsg.server.entity.MsgItem;
import com.garrolin.libbase.base.adapter.BaseMultiAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.helper.manager.JumpRouter;

import dateutil.DateFormatter;

import org.jetbrains.annotations.NotNull;

/**
 * @FileName:com.garrolin.appmsg.ui.adapter.MsgCCAdapter
 * @Description: CC酱消息
 */
public class MsgCCAdapter extends BaseMultiAdapter<MsgItem, BaseViewHolder> implements LoadMoreModule {

    public MsgCCAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TitleViewHolder(getItemView(R.layout.msg_item_cc_title, parent));
            case 2:
                return new ContentViewHolder(getItemView(R.layout.msg_item_cc_content, parent));
            case 3:
                return new ImageViewHolder(getItemView(R.layout.msg_item_cc_image, parent));
            case 4:
                return new LinkViewHolder(getItemView(R.layout.msg_item_cc_link, parent));
        }
        // Any view type other than 1 to 4 falls back to the title layout, so convert binds that
        // item as a title row.
        return new TitleViewHolder(getItemView(R.layout.msg_item_cc_title, parent));
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric showType, so
        // every item must carry a numeric string, e.g. "4" for a link row.
        return Integer.parseInt(getData().get(position).getShowType());
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgItem item) {
        // Each holder class extends BaseViewHolder directly and none extends another, so exactly
        // one branch matches and the order of the checks does not change the result.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.tvMsgTime.setText(DateFormatter.formatTime(item.getCreateTime()));
            titleViewHolder.tvTitle.setText(item.getNoticeName());
            titleViewHolder.tvContent.setText(item.getNoticeContent());
            titleViewHolder.ivHead.loadHead(item.getIcon(), null, null, false, false);
        } else if (holder instanceof LinkViewHolder) {
            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
            linkViewHolder.tvMsgTime.setText(DateFormatter.formatTime(item.getCreateTime()));
            linkViewHolder.tvTitle.setText(item.getNoticeName());
            // A null or empty highlight word shows the content as plain text, with no span and no
            // click handling.
            if (TextUtils.isEmpty(item.getHighlightWord())) {
                linkViewHolder.tvContent.setText(item.getNoticeContent());
            } else {
                // The word is appended to the end, but indexOf returns its first occurrence. For
                // example, content "abc" with word "go" gives "abcgo", start 3 and end 5. Content
                // "go now" gives "go nowgo", and the span covers positions 0 to 2.
                String content = item.getNoticeContent() + item.getHighlightWord();
                int start = content.indexOf(item.getHighlightWord());
                int end = start + item.getHighlightWord().length();
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Removes the underline that ClickableSpan draws by default; the link
                        // colour comes from the ForegroundColorSpan set below.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // When canJump is false the tap is swallowed and nothing happens.
                        if (!item.canJump()) return;
                        // Passes the connection type, jump parameter and URL from the item, with
                        // the fixed string "CC酱" in both trailing arguments.
                        JumpRouter.getInstance().navigate(item.getConnType(), item.getJumpParam(), item.getConnUrl(), "CC酱", "CC酱");
                    }
                };
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod paints a highlight behind a pressed link; setting it to
                // color_trans keeps that highlight from showing.
                linkViewHolder.tvContent.setHighlightColor(ContextCompat.getColor(getContext(), R.color.color_trans));
                linkViewHolder.tvContent.setText(spannableString);
                // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan,
                // so the word would be coloured but would not respond.
                linkViewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            linkViewHolder.ivHead.loadHead(item.getIcon(), null, null, false, false);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.tvMsgTime.setText(DateFormatter.formatTime(item.getCreateTime()));
            imageViewHolder.ivHead.loadHead(item.getIcon(), null, null, false, false);
            ImageLoader.with(getContext()).load(item.getImgUrl()).into(imageViewHolder.ivPoster);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.tvMsgTime.setText(DateFormatter.formatTime(item.getCreateTime()));
            contentViewHolder.tvContent.setText(item.getNoticeContent());
            contentViewHolder.ivHead.loadHead(item.getIcon(), null, null, false, false);
        }
    }

    /**
     * Holder for showType 1 and for any unknown type; its fields are filled by ButterKnife in the
     * constructor.
     */
    public static class TitleViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ContentViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_content)
        TextView tvContent;

        public ContentViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for showType 4, with the same views as the title holder.
     */
    public static class LinkViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.tv_title)
        TextView tvTitle;

        public LinkViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for showType 3; ivPoster is a plain ImageView loaded through ImageLoader.load.
     */
    public static class ImageViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_msg_time)
        TextView tvMsgTime;
        @BindView(R2.id.iv_head)
        HeaderView ivHead;
        @BindView(R2.id.iv_poster)
        ImageView ivPoster;

        public ImageViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
