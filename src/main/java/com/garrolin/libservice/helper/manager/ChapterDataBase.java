/*
 * A Room database in the file chapter.db with the Chapter table, kept separate from app.db and
 * reached through one lazily built shared instance.
 */
package com.garrolin.libservice.helper.manager;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.room.ChapterDao;

/**
 * 章节数据库
 */
@Database(entities = {Chapter.class}, version = 1, exportSchema = false)
public abstract class ChapterDataBase extends RoomDatabase {
    private static volatile ChapterDataBase instance;

    // Room generates the implementation of this DAO.
    public abstract ChapterDao chapterDao();

    public static ChapterDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (ChapterDataBase.class) {
                if (instance == null) {
                    // Building from the application context keeps the database from holding on to
                    // an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ChapterDataBase.class, "chapter.db").build();
                }
            }
        }
        return instance;
    }
}
