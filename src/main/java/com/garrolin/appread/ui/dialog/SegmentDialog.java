/*
 * Bottom dialog for one paragraph's comments that keeps no data of its own beyond a comment
 * adapter and a header. initViews builds the views, the comment adapter and all click wiring, and
 * every action only calls OnCommentListener. The public update methods then change that adapter in
 * place and redraw the header from the stored count and paragraph text. The adapter is assigned
 * only in initViews, so those methods need it to have run first. The hot/new sort choice is kept
 * in AppSettings rather than in this dialog.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.server.entity.community.Comment;

import java.util.ArrayList;

import app.state.AppSettings;

/**
 * One paragraph's comments: the paragraph, its comments with their replies, sorted by heat or
 * time, in pages. Writing, replying, liking, deleting and paging go to the listener, which hands
 * the results back through the update methods.
 */
public class SegmentDialog extends BaseBottomDialog {
    private final int chapterId;
    private final int commentIndex;
    private final OnCommentListener listener;
    /**
     * Replaced by each setComments call, so later paging and sort requests carry the id the
     * listener last reported.
     */
    private int segmentId;
    /**
     * Shown in the title and changed only through updateCommentCount, which addReply and
     * removeComment also call.
     */
    private int commentCount;
    private String segment;
    /**
     * Last page placed in the list. The more button asks for page + 1, so after page 2 it requests
     * 3.
     */
    private int page = 1;
    private BaseAdapter<Comment, BaseViewHolder> adapter;
    private TextView tvTitle;
    private TextView tvSegment;

    public SegmentDialog(@NonNull Context context, int chapterId, int segmentId, int commentIndex, int commentCount,
                         String segment, OnCommentListener listener) {
        super(context);
        this.chapterId = chapterId;
        this.segmentId = segmentId;
        this.commentIndex = commentIndex;
        this.commentCount = commentCount;
        this.segment = segment;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_segment;
    }

    @Override
    protected void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvSegment = findViewById(R.id.tv_segment);
        TextView tvSort = findViewById(R.id.tv_sort);
        // A true stored flag shows the hot label, and false shows the newest label.
        tvSort.setText(AppSettings.getInstance().isSegment() ? "最热" : "最新");
        tvSort.setOnClickListener(v -> {
            // The stored flag is flipped before the label and request read it, so all three agree.
            // The request restarts at page 1 because that page replaces the list.
            boolean hot = !AppSettings.getInstance().isSegment();
            AppSettings.getInstance().setSegment(hot);
            tvSort.setText(hot ? "最热" : "最新");
            listener.onSortChanged(hot, 1, segmentId, commentIndex, segment);
        });
        // This does not advance page itself. Only setComments moves it, so repeated taps before an
        // answer arrives ask for the same page.
        findViewById(R.id.tv_more).setOnClickListener(v -> listener.onLoadMore(page + 1, segmentId, commentIndex, segment));
        findViewById(R.id.tv_comment).setOnClickListener(v -> listener.onComment(chapterId, commentIndex, segment));
        adapter = new BaseAdapter<Comment, BaseViewHolder>(getContext(), R.layout.read_item_segment_comment) {
            @Override
            protected void convert(BaseViewHolder holder, Comment item) {
                // Setting the padding on every bind resets rows reused from a reply, which are
                // indented 60 px on the left.
                holder.itemView.setPadding(item.isSecondComment() ? 60 : 0, 0, 0, 0);
                holder.setText(R.id.tv_name, item.getNickName());
                holder.setText(R.id.tv_content, item.getReplyContent());
                holder.setText(R.id.tv_like, "赞 " + item.getThumbNum());
                holder.setText(R.id.tv_expand, "展开" + item.getRestNum() + "条回复");
                // The expand label is hidden when no replies remain, for example after
                // expandReplies sets restNum to 0.
                holder.setGone(R.id.tv_expand, item.getRestNum() <= 0);
            }
        };
        // Only these three ids raise child clicks, so the final else branch below handles
        // tv_expand.
        adapter.addChildClickViewIds(R.id.tv_like, R.id.tv_reply, R.id.tv_expand);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Comment item = adapter.getItem(position);
            if (view.getId() == R.id.tv_like) {
                listener.onLike(item, position);
            } else if (view.getId() == R.id.tv_reply) {
                listener.onReply(item, position);
            } else {
                listener.onExpand(item, position);
            }
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            listener.onLongClick(position, adapter.getItem(position));
            // Returning true consumes the long press.
            return true;
        });
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Shows the constructor's count and paragraph text before any comments arrive.
        showHeader();
    }

    private void showHeader() {
        // tvTitle is null until initViews runs, so earlier updates only store the values.
        if (tvTitle != null) {
            tvTitle.setText("段评 (" + commentCount + ")");
            tvSegment.setText(segment);
        }
    }

    /** Page 1 replaces the list; later pages add to it. */
    public void setComments(ArrayList<Comment> comments, int page, int segmentId, String segment) {
        this.page = page;
        this.segmentId = segmentId;
        // Null or empty text keeps the paragraph that is already shown.
        if (segment != null && !segment.isEmpty()) {
            this.segment = segment;
        }
        if (page == 1) {
            adapter.setList(comments);
        } else {
            adapter.addData(comments);
        }
        showHeader();
    }

    public void addReply(Comment reply, int position, int commentCount) {
        // The position is clamped to the list size, so a stale position appends at the end. For
        // example, position 7 on a 5-item list inserts at index 5.
        adapter.addData(Math.min(position, adapter.getData().size()), reply);
        updateCommentCount(commentCount);
    }

    public void updateCommentCount(int commentCount) {
        this.commentCount = commentCount;
        showHeader();
    }

    public void removeComment(int index, int levelCode, Comment comment) {
        adapter.remove(comment);
        // For any level code except 3, the count drops by one, floored at 0 so it never goes
        // negative. A count of 0 stays 0.
        if (levelCode != 3) {
            updateCommentCount(Math.max(0, commentCount - 1));
        }
    }

    /** Shown replies are added under the comment they answer. */
    public void expandReplies(ArrayList<Comment> replies, int position, int left) {
        // Zeroing restNum makes convert hide the expand label when the row is redrawn below.
        adapter.getItem(position).setRestNum(0);
        // Replies go directly after the parent row, clamped to the list size as in addReply.
        adapter.addData(Math.min(position + 1, adapter.getData().size()), replies);
        adapter.notifyItemChanged(position);
    }

    public void likeComment(int position) {
        Comment comment = adapter.getItem(position);
        // The Comment object itself is changed, so any later bind of this row also shows the
        // raised count.
        comment.setThumbNum(comment.getThumbNum() + 1);
        adapter.notifyItemChanged(position);
    }

    /** A closed dialog opens next time at the first page. */
    public void resetState() {
        // Only the page counter is reset. The list, segmentId and count stay until the next
        // setComments.
        page = 1;
    }

    /**
     * Callbacks pass adapter positions so that the answer can be applied to the same row.
     */
    public interface OnCommentListener {
        void onComment(int chapterId, int segmentId, String segment);

        void onExpand(Comment item, int position);

        void onLongClick(int position, Comment item);

        void onReply(Comment item, int position);

        void onLike(Comment item, int position);

        void onLoadMore(int page, int segmentId, int commentId, String content);

        void onSortChanged(boolean sortHot, int page, int segmentId, int commentIndex, String content);
    }
}
