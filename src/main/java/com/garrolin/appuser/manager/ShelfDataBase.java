/*
 * Room database with the single shelf table, built lazily as one shared instance named shelf.db.
 */
package com.garrolin.appuser.manager;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrolin.appuser.server.entity.Shelf;

/**
 * 书架数据库：书架请求失败时读取的本地书架
 */
@Database(entities = {Shelf.class}, version = 1, exportSchema = false)
public abstract class ShelfDataBase extends RoomDatabase {
    // volatile makes the fully built instance visible to threads that pass the unsynchronized null
    // check.
    private static volatile ShelfDataBase instance;

    public abstract ShelfDao shelfDao();

    public static ShelfDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (ShelfDataBase.class) {
                if (instance == null) {
                    // The application context is used so that the instance does not keep the
                    // caller's context.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ShelfDataBase.class, "shelf.db").build();
                }
            }
        }
        return instance;
    }
}
