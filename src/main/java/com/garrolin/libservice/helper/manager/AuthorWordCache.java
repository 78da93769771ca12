/*
 * Keeps author words in a database through background Rx jobs and mirrors them in memory, grouped
 * by chapter id. Each public database method runs its query on the io scheduler and handles the
 * result on the main thread, where the chapter map is changed; failures are only logged.
 * loadAllWords and loadWordsByNovel fill the map through groupByChapter, and the delete methods
 * drop cached chapters after the rows are gone. saveWord writes only to the database, so a saved
 * word reaches the cache only through putChapterWords or a later load.
 */
package com.garrolin.libservice.helper.manager;

import android.text.TextUtils;

import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libservice.server.entity.read.AuthorWord;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.LogUtils;

public class AuthorWordCache {
  public static final String TAG = "AuthorWordCache";
  public static volatile AuthorWordCache instance;
  /**
   * Chapter id to that chapter's words; entries are replaced whole, never merged, and a lookup for
   * an unknown id gives null.
   */
  private Map<Integer, ArrayList<AuthorWord>> chapterWords;

  private AuthorWordCache() {
    chapterWords = new HashMap<>();
  }

  public static AuthorWordCache getInstance() {
    if (instance == null) {
      synchronized (AuthorWordCache.class) {
        if (instance == null) {
          instance = new AuthorWordCache();
        }
      }
    }
    return instance;
  }

  /**
   * The cached entry is removed only after the database delete has emitted, whatever count it
   * returns, so a failed delete leaves the cache as it was.
   */
  public void deleteChapterWords(int chapterId) {
    Observable.<Integer>create(
            s -> {
              deleteWordById(chapterId, s);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              removeCachedChapter(chapterId, result);
            },
            e -> {
              logDeleteError(e);
            });
  }

  private static void deleteWordById(int id, ObservableEmitter<Integer> e) throws Throwable {
    WordDataBase dataBase = WordDataBase.getInstance(BaseApplication.getContext());
    int result = dataBase.wordDao().deleteById(id);
    e.onNext(result);
  }

  private void removeCachedChapter(int chapterId, Integer integer) throws Throwable {
    chapterWords.remove(chapterId);
  }

  private static void logDeleteError(Throwable e) throws Throwable {
    if (e != null) {
      LogUtils.e(TAG, e.getMessage());
    }
  }

  /**
   * Deletes a novel's words from the database, then drops the cached entries of its chapters.
   */
  public void deleteChapterWords(String novelId) {
    Observable.<Integer>create(
            s -> {
              s.onNext(WordDataBase.getInstance(BaseApplication.getContext()).wordDao().deleteByNovel(novelId));
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              // Novel membership is judged from each list's first word; empty lists are kept
              // because they carry no novel id.
              chapterWords.values().removeIf(words -> !words.isEmpty() && TextUtils.equals(words.get(0).getNovelId(), novelId));
            },
            e -> {
              logDeleteError(e);
            });
  }

  public void loadAllWords() {
    Observable.<List<AuthorWord>>create(
            o -> {
              queryAllWords(o);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              onAllWordsLoaded(result);
            },
            err -> {
              logLoadError(err);
            });
  }

  /** Load all stored words from the database */
  private static void queryAllWords(ObservableEmitter<List<AuthorWord>> e) throws Throwable {
    WordDataBase dataBase = WordDataBase.getInstance(BaseApplication.getContext());
    List<AuthorWord> words = dataBase.wordDao().getAll();
    e.onNext(words);
  }

  private void onAllWordsLoaded(List<AuthorWord> result) throws Throwable {
    groupByChapter(result);
  }

  private static void logLoadError(Throwable err) throws Throwable {
    if (err != null) {
      LogUtils.e(TAG, err.getMessage());
    }
  }

  public void loadWordsByNovel(String novelId) {
    Observable.<List<AuthorWord>>create(
            s -> {
              queryWordsByNovel(novelId, s);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              groupByChapter(result);
            },
            err -> {
              onLoadWordsError(err);
            });
  }

  private static void onLoadWordsError(Throwable err) throws Throwable {
    if (err != null) {
      LogUtils.e(TAG, err.getMessage());
    }
  }

  private static void queryWordsByNovel(
      String novelId, ObservableEmitter<List<AuthorWord>> emitter) throws Throwable {
    WordDataBase dataBase = WordDataBase.getInstance(BaseApplication.getContext());
    List<AuthorWord> words = dataBase.wordDao().queryByNovel(novelId);
    emitter.onNext(words);
  }

  /**
   * Sorts the list in place by chapter id, then walks it once, closing a group each time the id
   * changes. Example: ids 3,1,3,2 sort to 1,2,3,3; word 1 opens group 1, word 2 stores 1→[w1] and
   * opens group 2, the first 3 stores 2→[w2], the second 3 is appended, and the last-index check
   * stores 3→[w3,w3]. Each put copies the working list because it is cleared and reused, and
   * replaces any earlier entry for that chapter, while chapters absent from the input keep theirs.
   */
  private void groupByChapter(List<AuthorWord> authorWords) throws Throwable {
    // Null or empty input leaves the map untouched.
    if (authorWords == null || authorWords.isEmpty()) {
      return;
    }

    Collections.sort(authorWords, (first, second) -> compareByChapter(first, second));

    List<AuthorWord> currentChapterWords = new ArrayList<>();
    // 0 means no group is open yet, which is why the first word takes the else branch and only
    // starts a group.
    int currentChapterId = 0;

    for (int i = 0; i < authorWords.size(); i++) {
      AuthorWord word = authorWords.get(i);

      if (word.getChapterId() != currentChapterId) {
        if (currentChapterId != 0 && !currentChapterWords.isEmpty()) {
          chapterWords.put(currentChapterId, new ArrayList<>(currentChapterWords));
          currentChapterWords.clear();
          currentChapterWords.add(word);
          currentChapterId = word.getChapterId();
        } else {
          currentChapterWords.add(word);
          currentChapterId = word.getChapterId();
        }
      } else {
        currentChapterWords.add(word);
      }

      // 处理最后一组
      if (i == authorWords.size() - 1
          && !currentChapterWords.isEmpty()) {
        chapterWords.put(currentChapterId, new ArrayList<>(currentChapterWords));
      }
    }
  }

  /**
   * Ascending chapter id order; ties keep their input order because Collections.sort is stable.
   */
  private static int compareByChapter(AuthorWord first, AuthorWord second) {
    return first.getChapterId() - second.getChapterId();
  }

  /**
   * The inserted row id reaches onWordInserted, which does nothing with it.
   */
  public void saveWord(AuthorWord authorWord) {
    Observable.<Long>create(
            o -> {
              insertWord(authorWord, o);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            res -> {
              onWordInserted(res);
            },
            e -> {
              logInsertError(e);
            });
  }

  private static void insertWord(AuthorWord word, ObservableEmitter<Long> e) throws Throwable {
    WordDataBase dataBase = WordDataBase.getInstance(BaseApplication.getContext());
    long id = dataBase.wordDao().insert(word);
    e.onNext(id);
  }

  private static void onWordInserted(Long res) throws Throwable {}

  private static void logInsertError(Throwable e) throws Throwable {
    if (e != null) {
      LogUtils.e(TAG, e.getMessage());
    }
  }

  /**
   * Stores the caller's list itself, so later changes to that list show in the cache.
   */
  public void putChapterWords(int chapterId, ArrayList<AuthorWord> drawnWords) {
    chapterWords.put(chapterId, drawnWords);
  }

  public ArrayList<AuthorWord> getChapterWords(int chapterId) {
    return chapterWords.get(chapterId);
  }
}
