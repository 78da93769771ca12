/*
 * A chapter of a book, or a volume entry when built with isVolume true, also persisted as a Room
 * row keyed by chapterId. Most columns have getter and setter pairs, but volumeId, title and
 * isVolume are set only by the constructor. The three @Ignore fields stay out of the table. The
 * string flags isFrame, isFee and isBuy are turned into booleans, and isPay and isSubscribe
 * combine into isLock.
 */
package com.garrolin.libservice.server.entity.read;

import android.text.TextUtils;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * 章节，Room 表 chapter
 */
@Entity(tableName = "chapter")
public class Chapter implements Serializable {
    /**
     * This is a plain primary key without autoGenerate, and the constructor leaves it at 0. It
     * needs setChapterId before insert, or every such row shares key 0.
     */
    @PrimaryKey
    private int chapterId;
    private String bookId;
    private String bookName;
    private String endState;
    private String publishTime;
    private String contentUpdateTime;
    private int roastCount;
    /**
     * Stored as a raw string: getIsFrame returns it unchanged, while isFrame() reduces it to a
     * boolean.
     */
    private String isFrame;
    private String latestChapterName;
    private int thirdBookId;
    private int thirdChapterId;
    private String content;
    private String chapterName;
    private int sortNum;
    private int wordCount;
    /**
     * Price is kept as a string, so no arithmetic happens in this class.
     */
    private String price;
    private String isFee;
    private String isBuy;
    private int volumeId;
    private String title;
    private int volumeSortNum;
    private String copyright;
    /**
     * Set only by the constructor; no setter changes it afterwards.
     */
    private boolean isVolume;
    private int version;
    /**
     * Defaults to false and is changed only through setVolumeLast after construction.
     */
    private boolean isVolumeLast;
    /**
     * Room does not store this field, and the class has no setter for it. A Chapter made by the
     * constructor or read back from the table therefore has it null.
     */
    @Ignore
    private String origPrice;
    /**
     * This list is not stored with the chapter row either. NovelDraw has its own draw table in
     * WordDataBase.
     */
    @Ignore
    private List<NovelDraw> imgList;
    /**
     * Likewise not stored with the row. AuthorWord has its own word table in WordDataBase.
     */
    @Ignore
    private List<AuthorWord> wordList;

    /**
     * This is the only constructor, so Room builds loaded rows through it, matching volumeId,
     * title and isVolume by name and filling each other column through its setter.
     */
    public Chapter(int volumeId, String title, boolean isVolume) {
        this.volumeId = volumeId;
        this.title = title;
        this.isVolume = isVolume;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getEndState() {
        return endState;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContentUpdateTime() {
        return contentUpdateTime;
    }

    public void setContentUpdateTime(String contentUpdateTime) {
        this.contentUpdateTime = contentUpdateTime;
    }

    public int getRoastCount() {
        return roastCount;
    }

    public void setRoastCount(int roastCount) {
        this.roastCount = roastCount;
    }

    public String getIsFrame() {
        return isFrame;
    }

    public void setIsFrame(String isFrame) {
        this.isFrame = isFrame;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public int getThirdBookId() {
        return thirdBookId;
    }

    public void setThirdBookId(int thirdBookId) {
        this.thirdBookId = thirdBookId;
    }

    public int getThirdChapterId() {
        return thirdChapterId;
    }

    public void setThirdChapterId(int thirdChapterId) {
        this.thirdChapterId = thirdChapterId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsFee() {
        return isFee;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public String getTitle() {
        return title;
    }

    public int getVolumeSortNum() {
        return volumeSortNum;
    }

    public void setVolumeSortNum(int volumeSortNum) {
        this.volumeSortNum = volumeSortNum;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getOrigPrice() {
        return origPrice;
    }

    public List<NovelDraw> getImgList() {
        return imgList;
    }

    public List<AuthorWord> getWordList() {
        return wordList;
    }

    public boolean isVolume() {
        return isVolume;
    }

    public boolean isVolumeLast() {
        return isVolumeLast;
    }

    public void setVolumeLast(boolean volumeLast) {
        isVolumeLast = volumeLast;
    }

    public boolean isFrame() {
        // Only the exact string "1" counts; null, "0" or "true" give false.
        return TextUtils.equals(isFrame, "1");
    }

    /**
     * Stores the raw string unchanged, so setFrame("1") makes isFrame() true and setFrame(null)
     * makes it false.
     */
    public void setFrame(String frame) {
        isFrame = frame;
    }

    public boolean isPay() {
        return TextUtils.equals(isFee, "1");
    }

    public boolean isSubscribe() {
        return TextUtils.equals(isBuy, "1");
    }

    /**
     * True when isFee is "1" and isBuy is anything other than "1", null included. When isFee is
     * not "1", the result is false whatever isBuy holds.
     */
    public boolean isLock() {
        return isPay() && !isSubscribe();
    }
}
