package com.garrolin.appuser.server.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One shelf row: a book, a group holding child books, or the add tile (rack id -100).
 */
public class Shelf {
    private int bookId;
    private String bookName;
    private String imgUrl;
    private int authorId;
    private int rackId;
    private String parentId;
    private String firstClassifyName;
    private String endState;
    private String readChapterName;
    private String latestReadTime;
    private String latestUpdateTime;
    private int sortTime;
    private int sortUpdateTime;
    private String isGroup;
    private String isChild;
    private String isTop;
    private String isManga;
    private String isMangaJap;
    private String isLocal;
    private String isMember;
    private String isLimitFree;
    private boolean rec;
    private ArrayList<Shelf> childList;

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
        return TextUtils.equals(endState, "1") ? "完结" : "连载";
    }
}
