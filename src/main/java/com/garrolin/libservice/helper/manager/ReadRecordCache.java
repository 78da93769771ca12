/*
 * Mirrors the read-record table in an in-memory list and answers lookups by novel id from that
 * list alone. The database work of each public method runs on the io scheduler and its result is
 * handled on the main thread: refreshRecords and the private loadRecords replace the whole list,
 * while saveRecord and deleteRecord write first and then reload. The list starts empty, so lookups
 * find nothing until a refresh, save or delete has finished reloading.
 */
package com.garrolin.libservice.helper.manager;

import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libservice.server.entity.read.ReadRecord;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import log.LogUtils;

/** 阅读缓存管理工具类 - 管理用户阅读记录的缓存 */
public class ReadRecordCache {
  public static final String TAG = "ReadRecordCache";
  public static volatile ReadRecordCache instance;
  /**
   * Changed only by clearing and refilling it on the main thread, so it holds one full snapshot of
   * the table rather than a merge.
   */
  private List<ReadRecord> records;

  private ReadRecordCache() {
    records = new ArrayList<>();
  }

  public static ReadRecordCache getInstance() {
    if (instance == null) {
      synchronized (ReadRecordCache.class) {
        if (instance == null) {
          instance = new ReadRecordCache();
        }
      }
    }
    return instance;
  }

  /** 从数据库加载阅读记录并刷新缓存 - 异步加载所有阅读记录，分别执行成功或失败回调函数 */
  private void loadRecords() {
    Observable.<List<ReadRecord>>create(
            s -> {
              queryAllRecords(s);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              replaceRecords(result);
            },
            err -> {
              logLoadRecordsError(err);
            });
  }

  /**
   * queryAllRecords and fetchAllRecords run the same query; the load and refresh paths differ only
   * in their callbacks.
   */
  private static void queryAllRecords(ObservableEmitter<List<ReadRecord>> e) throws Throwable {
    AppDataBase dataBase = AppDataBase.getInstance(BaseApplication.getContext());
    List<ReadRecord> records = dataBase.recordDao().getAll();
    e.onNext(records);
  }

  private void replaceRecords(List<ReadRecord> result) throws Throwable {
    // Clearing before adding drops records deleted since the previous load; an empty result leaves
    // an empty cache.
    records.clear();
    records.addAll(result);
  }

  private static void logLoadRecordsError(Throwable err) throws Throwable {
    LogUtils.e(TAG, err.getMessage());
  }

  /** 重新从数据库获取阅读记录并更新缓存 - 异步加载所有阅读记录，分别执行成功和失败回调函数 */
  public void refreshRecords() {
    Observable.<List<ReadRecord>>create(
            o -> {
              fetchAllRecords(o);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              restoreRecords(result);
            },
            err -> {
              logRefreshError(err);
            });
  }

  private static void fetchAllRecords(ObservableEmitter<List<ReadRecord>> e) throws Throwable {
    AppDataBase dataBase = AppDataBase.getInstance(BaseApplication.getContext());
    List<ReadRecord> all = dataBase.recordDao().getAll();
    e.onNext(all);
  }

  private void restoreRecords(List<ReadRecord> result) throws Throwable {
    records.clear();
    records.addAll(result);
  }

  private static void logRefreshError(Throwable err) throws Throwable {
    if (err != null) {
      LogUtils.e(TAG, err.getMessage());
    }
  }

  /** 根据小说ID查找阅读记录 - 遍历阅读记录列表，找到与给定小说ID匹配的记录 */
  public ReadRecord findRecordByNovelId(int novel_id) {
    // Example: with records for novels 5 and 9 cached, 9 returns the second record and 7 returns
    // null; the first match wins if ids repeat.
    if (records.isEmpty()) {
      return null;
    }

    for (int i = 0; i < records.size(); i++) {
      if (novel_id == records.get(i).getNovel_id()) {
        return records.get(i);
      }
    }
    return null;
  }

  /** 保存阅读记录 - 异步将阅读记录保存到数据库，成功则从数据库重新获取数据并替换缓存列表，失败则记录日志 */
  public void saveRecord(ReadRecord readRecord) {
    Observable.<Long>create(
            o -> {
              insertRecord(readRecord, o);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            aLong -> {
              // The reload starts only after the insert has emitted, so the new record is already
              // in the table when getAll runs.
              reloadAfterInsert(aLong);
            },
            e -> {
              logSaveError(e);
            });
  }

  /**
   * The returned row id is passed on but serves only as the signal to reload.
   */
  private static void insertRecord(ReadRecord readRecord, ObservableEmitter<Long> e)
      throws Throwable {
    AppDataBase dataBase = AppDataBase.getInstance(BaseApplication.getContext());
    long id = dataBase.recordDao().insert(readRecord);
    e.onNext(id);
  }

  private void reloadAfterInsert(Long aLong) throws Throwable {
    loadRecords();
  }

  private static void logSaveError(Throwable e) throws Throwable {
    if (e != null) {
      LogUtils.e(TAG, e.getMessage());
    }
  }

  /** 删除阅读记录的异步方法 执行删除操作，成功后刷新记录，失败则记录日志 */
  public void deleteRecord(int id) {
    Observable.<Integer>create(
            s -> {
              deleteRecordById(id, s);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            integer -> {
              // Reloads whatever the deleted count is, including 0 when no row had that id.
              reloadAfterDelete(integer);
            },
            e -> {
              logDeleteRecordError(e);
            });
  }

  private static void deleteRecordById(int id, ObservableEmitter<Integer> e) throws Throwable {
    AppDataBase dataBase = AppDataBase.getInstance(BaseApplication.getContext());
    int deleted = dataBase.recordDao().deleteById(id);
    e.onNext(deleted);
  }

  private void reloadAfterDelete(Integer integer) throws Throwable {
    loadRecords();
  }

  private static void logDeleteRecordError(Throwable e) throws Throwable {
    if (e != null) {
      LogUtils.e(TAG, e.getMessage());
    }
  }
}
