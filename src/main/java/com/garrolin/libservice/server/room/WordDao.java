/*
 * Room access to the word table: rows are written one at a time, removed per chapter or per novel,
 * and read back either all at once or for one novel.
 */
package com.garrolin.libservice.server.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garrolin.libservice.server.entity.read.AuthorWord;

import java.util.List;

/**
 * 作者的话表 word
 */
@Dao
public interface WordDao {
    /**
     * A row whose primary key already exists is replaced, and the result is the id of the row
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AuthorWord word);

    /** Deletes the words of one chapter. */
    @Query("DELETE FROM word WHERE chapterId = (:chapterId)")
    int deleteById(int chapterId);

    /**
     * Returns how many rows were removed, so zero means the novel had none.
     */
    @Query("DELETE FROM word WHERE novelId = (:novelId)")
    int deleteByNovel(String novelId);

    @Query("SELECT * FROM word")
    List<AuthorWord> getAll();

    @Query("SELECT * FROM word WHERE novelId = (:novelId)")
    List<AuthorWord> queryByNovel(String novelId);
}
