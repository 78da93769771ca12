/*
 * Room access to the draw table: rows are written one at a time, removed per chapter or per novel,
 * and read back either all at once or for one novel.
 */
package com.garrolin.libservice.server.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garrolin.libservice.server.entity.read.NovelDraw;

import java.util.List;

/**
 * 章节插图表 draw
 */
@Dao
public interface DrawDao {
    /**
     * A row whose primary key already exists is replaced, and the result is the id of the row
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(NovelDraw draw);

    /** Deletes the draws of one chapter. */
    @Query("DELETE FROM draw WHERE chapterId = (:chapterId)")
    int deleteById(int chapterId);

    /**
     * Returns how many rows were removed, so zero means the novel had none.
     */
    @Query("DELETE FROM draw WHERE novelId = (:novelId)")
    int deleteByNovel(String novelId);

    @Query("SELECT * FROM draw")
    List<NovelDraw> getAll();

    @Query("SELECT * FROM draw WHERE novelId = (:novelId)")
    List<NovelDraw> queryByNovel(String novelId);
}
