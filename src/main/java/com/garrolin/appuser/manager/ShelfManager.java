/*
 * Singleton that flattens a shelf list into rows and rewrites the local table with them on the io
 * scheduler. init must run before updateShelf, because dataBase is assigned only there. The
 * subscriber ignores the emitted row count and only logs errors.
 */
package com.garrolin.appuser.manager;

import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.libbase.base.application.BaseApplication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import log.LogUtils;
import rx.RxSchedulers;

/**
 * 书架缓存管理：把最近一次拿到的书架写进本地书架库，书架请求失败时 ShelfPresenter 从库里读回
 */
public class ShelfManager {
    public static final String TAG = "ShelfManager";
    private static volatile ShelfManager instance;
    /**
     * Null until init is called.
     */
    private ShelfDataBase dataBase;

    public static ShelfManager getInstance() {
        if (instance == null) {
            synchronized (ShelfManager.class) {
                if (instance == null) {
                    instance = new ShelfManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开本地书架库
     */
    public void init() {
        dataBase = ShelfDataBase.getInstance(BaseApplication.getContext());
    }

    /**
     * 用当前书架替换本地书架。分组里的书各存一行，读回时按 parentId 归组；推荐位不在书架上，不存。
     */
    public void updateShelf(List<Shelf> shelves) {
        List<Shelf> rows = new ArrayList<>();
        for (Shelf shelf : shelves) {
            // Recommended rows are skipped, and so are their children.
            if (shelf.isRec()) continue;
            rows.add(shelf);
            if (shelf.getChildList() != null) {
                // Children are added right after their group row, so each book is stored as its
                // own row.
                rows.addAll(shelf.getChildList());
            }
        }
        Observable.<Integer>create(e -> replaceRows(rows, e))
                .subscribeOn(RxSchedulers.io())
                .subscribe(count -> {
                }, ShelfManager::logSaveError);
    }

    private void replaceRows(List<Shelf> rows, ObservableEmitter<Integer> e) {
        // The delete and insert run in one transaction, so readers never see an empty table in
        // between.
        dataBase.runInTransaction(() -> {
            dataBase.shelfDao().deleteAll();
            dataBase.shelfDao().inserts(rows);
        });
        // Emits the number of rows written, for example a group with two children gives 3.
        e.onNext(rows.size());
    }

    /**
     * Only the message is logged, and a null message is passed on as is.
     */
    private static void logSaveError(Throwable throwable) throws Throwable {
        LogUtils.e(TAG, throwable.getMessage());
    }
}
