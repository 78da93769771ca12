/*
 * Lays out one page per row, and convert rebuilds the row on every bind. Lines are grouped into
 * one text view for as long as their comment index stays the same. When a group closes, addCount
 * appends the paragraph's comment total and a click that reports that paragraph through the
 * segment listener. Font colour and size are read from the reading settings at bind time, so a
 * style change shows only on rows bound after it. Under the last page of a locked chapter a
 * subscribe view is added, and its single and batch taps are forwarded to the batch listener.
 */
package com.garrolin.appread.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.appread.component.ScrollSubscribeView;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.reading.Line;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.SegmentMode;
import com.garrolin.appread.server.entity.reading.SegmentNum;
import com.garrolin.appread.server.entity.reading.TxtPage;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.user.UserAccount;

/**
 * Scroll mode: one row per laid-out page, one text view per paragraph of it. A paragraph with
 * comments ends in its count, which opens them. The last page of a locked chapter carries the
 * subscribe view.
 */
public class ReadAdapter extends BaseAdapter<TxtPage, BaseViewHolder> {
    private final String bookId;
    private final boolean subscribeAll;
    /**
     * May be null. In that case the subscribe view gets a member flag of false and a discount of
     * 1.0.
     */
    private NovelDetail detail;
    private String bookName;
    /**
     * Passed to each subscribe view when it is built, so rows already bound keep the account they
     * were built with until they are bound again.
     */
    private UserAccount account;
    private boolean scrollLoading;
    /**
     * Both listeners are read when a tap happens, not when the row is bound, so setting them after
     * binding still takes effect.
     */
    private OnSegmentClickListener segmentClickListener;
    private OnBatchListener batchListener;

    public ReadAdapter(Context context, String bookId, NovelDetail detail, boolean subscribeAll) {
        super(context, R.layout.read_item_page);
        this.bookId = bookId;
        this.detail = detail;
        this.subscribeAll = subscribeAll;
    }

    @Override
    protected void convert(BaseViewHolder holder, TxtPage page) {
        PageStyle style = ReadSettingsManager.getInstance().getPageStyle();
        LinearLayout content = holder.getView(R.id.ll_content);
        // Holders are reused across pages, so the old paragraph views are removed before the new
        // ones are built.
        content.removeAllViews();
        TextView paragraph = null;
        // index starts at -1 and paragraph at null, so the first line always opens a new
        // paragraph.
        int index = -1;
        if (page.getLines() != null) {
            for (Line line : page.getLines()) {
                // A new text view starts whenever the comment index changes. For example, lines
                // with indexes 3, 3, 4 give two views, and the first holds both index-3 lines. The
                // finished paragraph gets its count before the new view replaces it.
                if (paragraph == null || line.getCommentIndex() != index) {
                    addCount(paragraph, index, page);
                    index = line.getCommentIndex();
                    paragraph = new TextView(mContext);
                    paragraph.setTextColor(ContextCompat.getColor(mContext, style.getFontColor()));
                    paragraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, ReadSettingsManager.getInstance().getFontSize());
                    content.addView(paragraph);
                }
                // Lines are appended with no separator, so any break between them has to come from
                // the line text itself.
                paragraph.append(line.getText());
            }
            // Inside the loop a paragraph is closed only when the next one opens, so the last
            // paragraph gets its count here.
            addCount(paragraph, index, page);
        }
        FrameLayout subscribe = holder.getView(R.id.fl_subscribe);
        // Cleared on every bind so that a reused row never keeps a subscribe view from another
        // page.
        subscribe.removeAllViews();
        if (page.isLock() && page.isLast() && page.getChapter() != null) {
            // Built only for a page that is locked, is the last page of its chapter and has a
            // chapter. The fifth argument is the literal 0, and the discount falls back to 1.0
            // when no detail is set.
            subscribe.addView(new ScrollSubscribeView(mContext, page.getChapter(), account,
                    detail != null && detail.isMember(), 0, detail == null ? 1.0 : detail.getDiscount(),
                    new ScrollSubscribeView.OnBatchClickListener() {
                        @Override
                        public void onSingle(Chapter chapter, boolean auto) {
                            if (batchListener != null) {
                                batchListener.onSingle(chapter, auto);
                            }
                        }

                        @Override
                        public void onBatch(Chapter chapter) {
                            if (batchListener != null) {
                                batchListener.onBatch(chapter);
                            }
                        }

                        // Reward taps are ignored by this adapter.
                        @Override
                        public void onReward() {
                        }
                    }));
        }
    }

    /** The paragraph's comment count, when comments are shown and it has any. */
    private void addCount(TextView paragraph, int index, TxtPage page) {
        // No count is added for a missing paragraph, for an index of 0 or below, for a page
        // without segment counts, or when the settings mode is HIDE.
        if (paragraph == null || index <= 0 || page.getSegments() == null
                || ReadSettingsManager.getInstance().getSegmentMode() == SegmentMode.HIDE) {
            return;
        }
        // Each segment whose paragraph index matches and whose total is above 0 appends "
        // [total]". For example, a total of 12 turns the text abc into abc [12].
        for (SegmentNum num : page.getSegments()) {
            if (num.getParagraphIndex() == index && num.getTotal() > 0) {
                // The text is captured before the count is appended, so the listener receives the
                // paragraph without its bracketed suffix.
                String text = paragraph.getText().toString();
                paragraph.append(" [" + num.getTotal() + "]");
                // The listener replaces any earlier one on this view. It reports the segment's
                // paragraph id, the comment index, the total, the bare text and the page's chapter
                // id.
                paragraph.setOnClickListener(v -> {
                    if (segmentClickListener != null) {
                        segmentClickListener.onSegmentClick(num.getParagraphId(), index, num.getTotal(), text,
                                page.getChapter_id());
                    }
                });
            }
        }
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Only subscribe views built on later binds see the new detail.
     */
    public void setDetail(NovelDetail detail) {
        this.detail = detail;
    }

    public void setAccount(UserAccount account) {
        this.account = account;
    }

    public void setScrollLoading(boolean scrollLoading) {
        this.scrollLoading = scrollLoading;
    }

    public void setOnSegmentClickListener(OnSegmentClickListener segmentClickListener) {
        this.segmentClickListener = segmentClickListener;
    }

    public void setOnBatchListener(OnBatchListener batchListener) {
        this.batchListener = batchListener;
    }

    /**
     * segmentId receives the segment's paragraph id, and commentIndex receives the index that
     * grouped the paragraph's lines.
     */
    public interface OnSegmentClickListener {
        void onSegmentClick(int segmentId, int commentIndex, int count, String segment, int chapterId);
    }

    /**
     * onSingle and onBatch receive the subscribe view's single and batch taps unchanged, including
     * its auto flag.
     */
    public interface OnBatchListener {
        void onSingle(Chapter chapter, boolean toNext);

        void onBatch(Chapter chapter);

        void onSubAll(Chapter chapter);
    }
}
