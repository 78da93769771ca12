/*
 * Room access to the record table: one insert that overwrites on a key conflict, a delete by novel
 * and a read of all rows.
 */
package com.garrolin.libservice.server.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garrolin.libservice.server.entity.read.ReadRecord;

import java.util.List;

/**
 * 阅读记录表 record：每本书一条
 */
@Dao
public interface RecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ReadRecord record);

    /**
     * The int is matched against the novel_id column, so it takes a novel's id; the result counts
     * the rows deleted.
     */
    @Query("DELETE FROM record WHERE novel_id = (:id)")
    int deleteById(int id);

    @Query("SELECT * FROM record")
    List<ReadRecord> getAll();
}
