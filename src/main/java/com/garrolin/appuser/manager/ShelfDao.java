package com.garrolin.appuser.manager;

import androidx.room.Dao;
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
}
