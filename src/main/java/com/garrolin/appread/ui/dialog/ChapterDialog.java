/*
 * Bottom dialog that lists a book's chapters in a RecyclerView. initViews fills the title and a
 * status line, then binds each chapter's name, coloured by whether it is the current chapter, and
 * shows a lock mark on locked ones. A tap dismisses the dialog and passes the chapter to the
 * listener. A long press keeps the dialog open and passes the chapter and its position for
 * download. The list scrolls to the current chapter when one is given.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libservice.server.entity.read.Chapter;

import java.util.List;

/**
 * The directory: book name, state, and every chapter, the one being read marked and locked ones
 * flagged. A tap opens the chapter; a long press asks for its download.
 */
public class ChapterDialog extends BaseBottomDialog {
    private final List<Chapter> chapters;
    /**
     * May be null. Then no row is highlighted and no scroll is made.
     */
    private final Chapter current;
    private final OnChapterClickListener listener;
    private final String bookName;
    private final String lastChapter;
    private final boolean isEnd;

    public ChapterDialog(@NonNull Context context, List<Chapter> chapters, Chapter current, OnChapterClickListener listener,
                         String bookName, String bookId, String lastChapter, boolean isEnd) {
        super(context);
        this.chapters = chapters;
        this.current = current;
        this.listener = listener;
        this.bookName = bookName;
        this.lastChapter = lastChapter;
        this.isEnd = isEnd;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_dialog_chapter;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(bookName);
        ((TextView) findViewById(R.id.tv_info)).setText((isEnd ? "已完结" : "连载至 " + (lastChapter == null ? "" : lastChapter))
                + " 共" + chapters.size() + "章");
        // The style is read once when the views are built, so the colours stay fixed while the
        // dialog is open.
        PageStyle style = ReadSettingsManager.getInstance().getPageStyle();
        BaseAdapter<Chapter, BaseViewHolder> adapter = new BaseAdapter<Chapter, BaseViewHolder>(getContext(), R.layout.read_item_chapter) {
            @Override
            protected void convert(BaseViewHolder holder, Chapter chapter) {
                holder.setText(R.id.tv_name, chapter.getChapterName());
                // The current chapter is matched by chapter id, so a different object with the
                // same id is still highlighted.
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, current != null
                        && chapter.getChapterId() == current.getChapterId() ? style.getSelectColor() : style.getFontColor()));
                holder.setGone(R.id.tv_lock, !chapter.isLock());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            // position indexes the same chapters list that was given to the adapter, so the
            // chapter passed on is the row that was tapped.
            listener.onChapterClick(chapters.get(position));
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            listener.onChapterDownload(chapters.get(position), position);
            // Returning true consumes the long press, so a click does not follow it.
            return true;
        });
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setList(chapters);
        if (current != null) {
            // indexOf compares with equals, unlike the id match in convert. If the current chapter
            // is not found it returns -1, and max clamps that to the top row.
            list.scrollToPosition(Math.max(0, chapters.indexOf(current)));
        }
    }

    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);

        void onChapterDownload(Chapter chapter, int position);
    }
}
