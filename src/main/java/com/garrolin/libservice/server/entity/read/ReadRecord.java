/*
 * Room entity storing a novel's read position as chapter and paragraph, set once through the
 * constructor.
 */
package com.garrolin.libservice.server.entity.read;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 阅读记录，Room 表 record
 */
@Entity(tableName = "record")
public class ReadRecord {
    /**
     * Keying on novel_id allows at most one row per novel; the insert's conflict strategy decides
     * what a second save with the same id does.
     */
    @PrimaryKey
    private int novel_id;
    private int chapter_id;
    private int para;

    public ReadRecord(int novel_id, int chapter_id, int para) {
        this.novel_id = novel_id;
        this.chapter_id = chapter_id;
        this.para = para;
    }

    public int getNovel_id() {
        return novel_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getPara() {
        return para;
    }
}
