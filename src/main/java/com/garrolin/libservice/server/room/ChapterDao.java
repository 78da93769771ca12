/*
 * Room DAO for the chapter table. Both inserts replace rows that share a primary key, and deletes
 * and queries work on all rows or on one bookId.
 */
package com.garrolin.libservice.server.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.garrolin.libservice.server.entity.read.Chapter;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * 章节表 chapter：每本书的目录，离线打开时读取
 */
@Dao
public interface ChapterDao {
    /**
     * Returns a Completable, so the batch insert runs only when subscribed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable inserts(List<Chapter> chapter);

    /**
     * Runs synchronously and returns the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(Chapter chapter);

    @Update
    void update(Chapter chapter);

    @Query("DELETE from chapter")
    int deleteAll();

    /**
     * Returns how many rows were removed, or 0 when the book has none stored.
     */
    @Query("DELETE from chapter WHERE bookId = (:bookId)")
    int deleteById(String bookId);

    @Query("Select * from chapter")
    List<Chapter> getAll();

    @Query("SELECT * FROM chapter WHERE bookId = (:bookId)")
    List<Chapter> queryByNovel(String bookId);
}
