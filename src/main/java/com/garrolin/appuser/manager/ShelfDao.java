/*
 * Room statements used to replace the cached shelf as a whole: read every row, insert a batch and
 * delete everything.
 */
package com.garrolin.appuser.manager;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garrolin.appuser.server.entity.Shelf;

import java.util.List;

/**
 * 书架表 shelf
 */
@Dao
public interface ShelfDao {
    @Query("SELECT * FROM shelf")
    List<Shelf> getAll();

    /**
     * REPLACE makes a row with an existing rackId overwrite the old one instead of failing the
     * batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserts(List<Shelf> shelves);

    @Query("DELETE FROM shelf")
    void deleteAll();
}
