/*
 * A Room database in the file app.db with the ReadRecord table, reached through a single lazily
 * built shared instance.
 */
package com.garrolin.libservice.helper.manager;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.room.RecordDao;

/**
 * 阅读记录数据库
 */
@Database(entities = {ReadRecord.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    private static volatile AppDataBase instance;

    // Room generates the implementation of this DAO.
    public abstract RecordDao recordDao();

    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // Building from the application context keeps the database from holding on to
                    // an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "app.db").build();
                }
            }
        }
        return instance;
    }
}
