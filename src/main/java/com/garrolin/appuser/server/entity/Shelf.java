/*
 * Shelf row whose public fields serve Room, each mapped to a column with rackId as the key, while
 * the getters serve the UI. The string flags are decoded by the is-methods, where only "1" counts
 * as true and null or anything else is false. childList is not stored. ShelfManager writes each
 * child as its own row instead.
 */
package com.garrolin.appuser.server.entity;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * One shelf row: a book, a group holding child books, or the add tile (rack id -100).
 * Also the row of the local shelf table, whose fields Room reads directly.
 */
@Entity(tableName = "shelf")
public class Shelf {
    public int bookId;
    public String bookName;
    public String imgUrl;
    public int authorId;
    /**
     * Two rows with the same rackId cannot coexist, so under the DAO's REPLACE the last one
     * inserted is kept.
     */
    @PrimaryKey
    public int rackId;
    public String parentId;
    public String firstClassifyName;
    public String endState;
    public String readChapterName;
    public String latestReadTime;
    public String latestUpdateTime;
    /**
     * sortTime and sortUpdateTime are integer sort keys, kept beside the string times that are
     * shown.
     */
    public int sortTime;
    public int sortUpdateTime;
    public String isGroup;
    public String isChild;
    public String isTop;
    public String isManga;
    public String isMangaJap;
    public String isLocal;
    public String isMember;
    public String isLimitFree;
    /**
     * Stored as a column like the other fields, although ShelfManager leaves recommended rows out
     * of the table.
     */
    public boolean rec;
    @Ignore
    private ArrayList<Shelf> childList;

    /**
     * This is the only constructor, and its parameter name matches the rackId field, which is how
     * Room can build rows from the table.
     */
    public Shelf(int rackId) {
        this.rackId = rackId;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getRackId() {
        return rackId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public String getLatestReadTime() {
        return latestReadTime;
    }

    public String getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public int getSortTime() {
        return sortTime;
    }

    public int getSortUpdateTime() {
        return sortUpdateTime;
    }

    public boolean isRec() {
        return rec;
    }

    public ArrayList<Shelf> getChildList() {
        return childList;
    }

    public boolean isGroup() {
        return TextUtils.equals(isGroup, "1");
    }

    public boolean isChild() {
        return TextUtils.equals(isChild, "1");
    }

    public boolean isTop() {
        return TextUtils.equals(isTop, "1");
    }

    public boolean isManga() {
        return TextUtils.equals(isManga, "1");
    }

    public boolean isMangaJap() {
        return TextUtils.equals(isMangaJap, "1");
    }

    public boolean isLocal() {
        return TextUtils.equals(isLocal, "1");
    }

    public boolean isMember() {
        return TextUtils.equals(isMember, "1");
    }

    public boolean isLimitFree() {
        return TextUtils.equals(isLimitFree, "1");
    }

    public void setRec(boolean rec) {
        this.rec = rec;
    }

    public void setChildList(ArrayList<Shelf> childList) {
        this.childList = childList;
    }

    public boolean isBtnAdd() {
        return rackId == -100;
    }

    public String getEndString() {
        // Only "1" gives the finished label; any other value, or null, gives the serialising
        // label.
        return TextUtils.equals(endState, "1") ? "完结" : "连载";
    }
}
