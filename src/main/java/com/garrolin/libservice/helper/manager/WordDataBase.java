/*
 * A Room database in the file word.db holding the word and draw tables built from AuthorWord and
 * NovelDraw. It is exposed as one lazily built, process-wide instance whose wordDao and drawDao
 * give access to them.
 */
package com.garrolin.libservice.helper.manager;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrolin.libservice.server.entity.read.AuthorWord;
import com.garrolin.libservice.server.entity.read.NovelDraw;
import com.garrolin.libservice.server.room.DrawDao;
import com.garrolin.libservice.server.room.WordDao;

/**
 * 章节附加内容数据库：作者的话和插图
 */
@Database(entities = {AuthorWord.class, NovelDraw.class}, version = 1, exportSchema = false)
public abstract class WordDataBase extends RoomDatabase {
    private static volatile WordDataBase instance;

    public abstract WordDao wordDao();

    public abstract DrawDao drawDao();

    public static WordDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (WordDataBase.class) {
                if (instance == null) {
                    // The application context is used so the cached database does not hold on to a
                    // passed Activity. Because the schema is version 1, changing the AuthorWord or
                    // NovelDraw columns requires raising the version.
                    instance = Room.databaseBuilder(context.getApplicationContext(), WordDataBase.class, "word.db").build();
                }
            }
        }
        return instance;
    }
}
