/*
 * Carries the data reported when a reading session ends: the book id, the read id, the id and name
 * of the last chapter, and a chapter count, all held as strings, plus a list of ReadEndExpose
 * entries. The constructor stores every value as given, and each setter replaces one of them
 * without validation.
 */
package com.garrolin.appread.server.request;

import com.garrolin.appread.server.entity.ReadEndExpose;

import java.util.ArrayList;

public class ReadEndRequest {
    private String bookId;
    private String readId;
    private String endChapter;
    private String endChapterName;
    /**
     * Held as a String rather than a number, so no conversion or range check happens here.
     */
    private String chapterCount;
    /**
     * Stored by reference, so changes the caller makes to the list later are visible here.
     */
    private ArrayList<ReadEndExpose> advertList;

    /**
     * The first five parameters are all Strings, so swapping two of them still compiles; the order
     * must match the field order.
     */
    public ReadEndRequest(String bookId, String readId, String endChapter, String endChapterName, String chapterCount, ArrayList<ReadEndExpose> advertList) {
        this.bookId = bookId;
        this.readId = readId;
        this.endChapter = endChapter;
        this.endChapterName = endChapterName;
        this.chapterCount = chapterCount;
        this.advertList = advertList;
    }

    public ArrayList<ReadEndExpose> getAdvertList() {
        return advertList;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public String getEndChapter() {
        return endChapter;
    }

    public String getEndChapterName() {
        return endChapterName;
    }

    public String getReadId() {
        return readId;
    }

    public void setAdvertList(ArrayList<ReadEndExpose> advertList) {
        this.advertList = advertList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setEndChapter(String endChapter) {
        this.endChapter = endChapter;
    }

    public void setEndChapterName(String endChapterName) {
        this.endChapterName = endChapterName;
    }

    public void setReadId(String readId) {
        this.readId = readId;
    }
}
