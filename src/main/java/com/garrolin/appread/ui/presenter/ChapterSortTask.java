/*
 * Builds a book's chapter directory off the main thread, then hands it to the reading view on the
 * main thread. The background step copies the fetched chapters, sorts them by sortNum, renumbers
 * them from zero and copies book-level fields from the ChapterResult onto each one. It then
 * replaces the book's cached chapters and returns the list. The success step passes that list to
 * the view's onDirectory along with the flags and start chapter given to the constructor.
 */
package com.garrolin.appread.ui.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.garrolin.appread.ui.contract.ReadingContract;
import com.garrolin.libservice.helper.manager.ChapterCache;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ThreadUtils.SimpleTask runs doInBackground on a worker thread and delivers its return value to
 * onSuccess on the main thread.
 */
class ChapterSortTask extends ThreadUtils.SimpleTask<ArrayList<Chapter>> {
    final ReadingPresenter presenter;
    final ChapterResult chapterResult;
    final String bookId;
    final boolean refresh;
    final boolean isOpen;
    final Chapter chapterStart;
    final int buyCount;
    final boolean auto;

    ChapterSortTask(ReadingPresenter presenter, ChapterResult chapterResult, String bookId, boolean refresh, boolean isOpen, Chapter chapterStart, int buyCount, boolean auto) {
        this.presenter = presenter;
        this.chapterResult = chapterResult;
        this.bookId = bookId;
        this.refresh = refresh;
        this.isOpen = isOpen;
        this.chapterStart = chapterStart;
        this.buyCount = buyCount;
        this.auto = auto;
    }

    @Override
    public ArrayList<Chapter> doInBackground() throws Throwable {
        // A fresh list is sorted so the server result's own list keeps its order.
        ArrayList<Chapter> chapters = new ArrayList<>();
        ArrayList<Chapter> chapterList = this.chapterResult.getBookChapter().getChapterList();
        // A null or empty server list returns an empty list, leaves the cache untouched and still
        // reaches the view.
        if (chapterList != null && !chapterList.isEmpty()) {
            chapters.addAll(chapterList);
            Collections.sort(chapters, (chapter, t1) -> {
                return compareBySortNum(chapter, t1);
            });

            // Renumbering closes gaps. For example, sortNums 5, 2, 9 sort to 2, 5, 9 and are
            // rewritten as 0, 1, 2.
            for(int j = 0; j < chapters.size(); ++j) {
                chapters.get(j).setSortNum(j);
                chapters.get(j).setBookId(this.bookId);
                chapters.get(j).setBookName(this.chapterResult.getBookChapter().getBookName());
                chapters.get(j).setEndState(this.chapterResult.getBookChapter().getEndState());
                chapters.get(j).setLatestChapterName(this.chapterResult.getBookChapter().getLatestChapterName());
                // Only the first chapter in sorted order gets frame "1".
                if (j == 0) {
                    chapters.get(j).setFrame("1");
                }
            }

            // The cache is replaced only after every chapter has its new sortNum and book fields.
            ChapterCache.getInstance().replaceNovelChapters(this.bookId, chapters);
        }

        return chapters;
    }

    /**
     * The finished flag passed to the view is true only when the book's endState equals "1".
     */
    @Override
    public void onSuccess(ArrayList<Chapter> result) {
        ((ReadingContract.IView)this.presenter.getView()).onDirectory(result, this.refresh, this.isOpen, this.chapterResult.getBookChapter().getBookName(), this.chapterResult.getBookChapter().getLatestChapterName(), this.chapterStart, TextUtils.equals(this.chapterResult.getBookChapter().getEndState(), "1"), this.buyCount, this.auto);
    }

    private static int compareBySortNum(Chapter chapter, Chapter t1) {
        return chapter.getSortNum() - t1.getSortNum();
    }
}
