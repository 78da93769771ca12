/*
 * Built by NovelPresenter.handleChapterResult and run through ThreadUtils.executeBySingle, so
 * doInBackground works off the main thread and only ever receives a non-empty chapter list. It
 * sorts the chapters, renumbers them, copies the book-level fields onto each one, picks the
 * chapter to resume at and stores the list in ChapterCache. onSuccess then hands the list and the
 * download flag to the view.
 */
package com.garrolin.appread.ui.presenter;

import com.blankj.utilcode.util.ThreadUtils;
import com.garrolin.libservice.helper.manager.ChapterCache;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sorts a book's chapter list, stamps the book-level fields onto every chapter and stores the list
 * in ChapterCache before it reaches the view.
 */
class ChapterLoadTask extends ThreadUtils.SimpleTask<ArrayList<Chapter>>{

    final NovelPresenter presenter;
    final ChapterResult result;
    final String bookId;
    final ReadRecord readRecord;
    /**
     * Taken from the caller's isAllDown flag. It gates the uncached-chapter check in
     * doInBackground and is passed back to the view in onSuccess.
     */
    final boolean download;

    ChapterLoadTask(NovelPresenter presenter, ChapterResult result, String bookId, ReadRecord readRecord, boolean isAllDown) {
        this.presenter=presenter;
        this.result=result;
        this.bookId=bookId;
        this.readRecord=readRecord;
        this.download=isAllDown;
    }

    @Override
    public ArrayList<Chapter> doInBackground() throws Throwable{
        ArrayList<Chapter> chapters = new ArrayList<>();

        ArrayList<Chapter> list = result.getBookChapter().getChapterList();

        ArrayList<String> freeIds=new ArrayList<>();
        ArrayList<String> payIds=new ArrayList<>();


        if (list != null && !list.isEmpty()) {
            // chapters is a new list, but it holds the same Chapter objects, so the setters below
            // also change the objects inside result.
            chapters.addAll(list);
            Collections.sort(chapters, (chapter, t1) -> compareBySortNum(chapter, t1));
            // Defaults to the first chapter after sorting. When readRecord names a chapter id
            // found in the list, that chapter replaces it, and with duplicate ids the last match
            // wins.
            Chapter curChapter = chapters.get(0);
            for (int i = 0; i < chapters.size(); i++) {
                // Overwrites the server's sort numbers with the list position: sort numbers 5, 2,
                // 9 sort to 2, 5, 9 and become 0, 1, 2.
                chapters.get(i).setSortNum(i);
                chapters.get(i).setBookId(bookId);
                chapters.get(i).setBookName(result.getBookChapter().getBookName());
                chapters.get(i).setEndState(result.getBookChapter().getEndState());
                chapters.get(i).setLatestChapterName(result.getBookChapter().getLatestChapterName());

                if (i == 0) {
                    chapters.get(i).setFrame("1");
                }
                Chapter chapter = chapters.get(i);
                if (readRecord != null && chapter.getChapterId() == readRecord.getChapter_id()) {
                    curChapter = chapters.get(i);
                }

                if (download ) {
                    if(!ChapterFileUtil.isChapterCached(chapters.get(i), bookId)){

                        if (!chapter.isPay()) {//是否免费
                            freeIds.add(String.valueOf(chapter.getChapterId()));

                        }else{//非免费章节进来这里
                            if (chapter.isSubscribe()) {//读者已购买
                                payIds.add(String.valueOf(chapter.getChapterId()));
                            }
                        }
                    }


                }
            }
            presenter.getView().onReadChapter(curChapter);
            ChapterCache.getInstance().replaceNovelChapters(bookId,chapters);
        }
        return chapters;
    }

    private static int compareBySortNum(Chapter chapter, Chapter t1) {
        return chapter.getSortNum() - t1.getSortNum();
    }

    @Override
    public void onSuccess(ArrayList<Chapter> result) {
        presenter.getView().onChapters(result, download);
    }
}
