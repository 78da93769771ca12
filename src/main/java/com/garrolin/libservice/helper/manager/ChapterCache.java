/*
 * Writes a novel's chapter list to the chapter database off the main thread. replaceNovelChapters
 * chains two jobs: it deletes the novel's rows on the io scheduler and, once the delete emits on
 * the main thread, starts the bulk insert through saveChapters; saveChapter inserts a single row.
 * Results are not used, and errors are only logged.
 */
package com.garrolin.libservice.helper.manager;

import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libservice.server.entity.read.Chapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import log.LogUtils;

/**
 * 章节数据库缓存
 */
public class ChapterCache {
    public static final String TAG = "ChapterCache";
    public static volatile ChapterCache instance;
    private ChapterCache() {
    }
    public static ChapterCache getInstance() {
        if (instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) {
                    instance = new ChapterCache();
                }
            }
        }
        return instance;
    }

    /**
     * 替换章节列表
     */
    public void replaceNovelChapters(String novelId, List<Chapter> chapters) {
        // Inserting only from the delete's result keeps the new rows from being removed by a
        // delete still running; if the delete fails nothing is inserted and the novel's old rows
        // stay.
        Observable.<Integer>create(c -> deleteNovelChapters(novelId, c))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> insertAfterDelete(chapters, c), err -> logDeleteChaptersError(err));
    }

    private static void deleteNovelChapters(String id, ObservableEmitter<Integer> c) throws Throwable {
        ChapterDataBase dataBase = ChapterDataBase.getInstance(BaseApplication.getContext());
        int count = dataBase.chapterDao().deleteById(id);
        c.onNext(count);
    }

    private void insertAfterDelete(List<Chapter> chapters, Integer count) throws Throwable {
        // A null or empty list leaves the novel with no stored chapters once the delete has run.
        if (chapters != null && !chapters.isEmpty()) {
            saveChapters(chapters);
        }
    }

    private static void logDeleteChaptersError(Throwable err) throws Throwable {
        if (err != null) {
            LogUtils.e(TAG, err.getMessage());
        }
    }

    public void saveChapter(Chapter chapter) {
        Observable.<Long>create(e -> insertChapter(chapter, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onChapterSaved(res), err -> logSaveChapterError(err));
    }

    private static void insertChapter(Chapter chapter, ObservableEmitter<Long> e) throws Throwable {
        ChapterDataBase dataBase = ChapterDataBase.getInstance(BaseApplication.getContext());
        long res = dataBase.chapterDao().insert(chapter);
        e.onNext(res);
        // This emitter completes after its single value, unlike the delete emitter above, which
        // only emits.
        e.onComplete();
    }

    /**
     * Subscribes to the stream the DAO returns, so scheduling and the main-thread callback are set
     * up here; it can also be called on its own for a plain insert without a delete.
     */
    public void saveChapters(List<Chapter> chapters) {
        ChapterDataBase dataBase = ChapterDataBase.getInstance(BaseApplication.getContext());
        dataBase.chapterDao().inserts(chapters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onChaptersSaved(), err -> logSaveChaptersError(err));
    }

    private static void onChaptersSaved() throws Throwable {
    }

    private static void logSaveChaptersError(Throwable err) throws Throwable {
        if (err != null) {
            LogUtils.e(TAG, err.getMessage());
        }
    }

    private static void onChapterSaved(Long res) throws Throwable {
    }

    private static void logSaveChapterError(Throwable err) throws Throwable {
        if (err != null) {
            LogUtils.e(TAG, err.getMessage());
        }
    }
}
