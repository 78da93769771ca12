/*
 * Keeps chapter illustrations in an in-memory map keyed by chapter id, backed by the database
 * reached through dao(). Each database call runs on the io scheduler and hands its result to the
 * main thread, which then updates the map; failures only reach logError. Loads fill the map
 * through groupByChapter, and deletes drop matching entries once the rows are gone. Because the
 * calls are asynchronous, a getChapterDraws right after a load or delete may still see the old
 * map.
 */
package com.garrolin.libservice.helper.manager;

import android.text.TextUtils;

import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libservice.server.entity.read.NovelDraw;
import com.garrolin.libservice.server.room.DrawDao;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.LogUtils;

/** 章节插图缓存 - 内存中按章节保存插图，数据库中按书保存 */
public class DrawCacheManager {
  public static final String TAG = "DrawCacheManager";
  public static volatile DrawCacheManager instance;
  /** Cache of draws keyed by chapter id. Entries are replaced per chapter and never merged. */
  private Map<Integer, ArrayList<NovelDraw>> chapterDraws;

  private DrawCacheManager() {
    chapterDraws = new HashMap<>();
  }

  public static DrawCacheManager getInstance() {
    if (instance == null) {
      synchronized (DrawCacheManager.class) {
        if (instance == null) {
          instance = new DrawCacheManager();
        }
      }
    }
    return instance;
  }

  private static DrawDao dao() {
    return WordDataBase.getInstance(BaseApplication.getContext()).drawDao();
  }

  /** Deletes the chapter's draws from the database, then drops the cached entry. */
  public void deleteChapterDraws(int chapterId) {
    // The entry is removed only after deleteById returns; if the delete throws, the cached draws
    // stay.
    Observable.<Integer>create(e -> e.onNext(dao().deleteById(chapterId)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> chapterDraws.remove(chapterId), e -> logError(e));
  }

  /** Deletes a novel's draws from the database, then drops the cached entries of its chapters. */
  public void deleteChapterDraws(String novelId) {
    Observable.<Integer>create(e -> e.onNext(dao().deleteByNovel(novelId)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> chapterDraws.values().removeIf(draws -> !draws.isEmpty() && TextUtils.equals(draws.get(0).novelId, novelId)),
            e -> logError(e));
  }

  public void loadAllDraws() {
    Observable.<List<NovelDraw>>create(e -> e.onNext(dao().getAll()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> groupByChapter(result), e -> logError(e));
  }

  public void loadDrawsByNovel(String novelId) {
    Observable.<List<NovelDraw>>create(e -> e.onNext(dao().queryByNovel(novelId)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> groupByChapter(result), e -> logError(e));
  }

  /** Splits draws into per-chapter lists. Entries for chapters not in the input stay. */
  private void groupByChapter(List<NovelDraw> draws) {
    Map<Integer, ArrayList<NovelDraw>> grouped = new HashMap<>();
    for (NovelDraw draw : draws) {
      // Example: draws with chapter ids 5, 5, 7 give {5:[a,b], 7:[c]}; putAll then replaces any
      // cached lists for 5 and 7.
      ArrayList<NovelDraw> list = grouped.get(draw.chapterId);
      if (list == null) {
        list = new ArrayList<>();
        grouped.put(draw.chapterId, list);
      }
      list.add(draw);
    }
    chapterDraws.putAll(grouped);
  }

  public void saveDraw(NovelDraw draw) {
    // Writes the database alone and drops the returned row id, so the new draw is not in the map
    // until putChapterDraws or a later load.
    Observable.<Long>create(e -> e.onNext(dao().insert(draw)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(id -> {}, e -> logError(e));
  }

  public void putChapterDraws(int chapterId, ArrayList<NovelDraw> draws) {
    chapterDraws.put(chapterId, draws);
  }

  public ArrayList<NovelDraw> getChapterDraws(int chapterId) {
    // Null when the chapter has no entry, unlike an empty list stored by putChapterDraws.
    return chapterDraws.get(chapterId);
  }

  private static void logError(Throwable e) {
    if (e != null) {
      // Only the message is logged, so a throwable without one logs null and no stack trace.
      LogUtils.e(TAG, e.getMessage());
    }
  }
}
