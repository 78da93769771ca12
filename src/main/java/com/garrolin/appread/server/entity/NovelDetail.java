/*
 * Holds one book's details and carries them between Android components as a Parcelable. The
 * protected Parcel constructor, reached through CREATOR, reads every field back in the exact order
 * that writeToParcel writes them. Most fields are exposed through plain getters. Yes/no values are
 * kept as raw string codes and turned into booleans by the is-methods, and the shelf code is the
 * only field with a setter.
 */
package com.garrolin.appread.server.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garrolin.libservice.server.entity.read.TagItem;

import java.util.ArrayList;

/**
 * Detail of one book. Flags are string codes where "1" means set; isRack "1" means on the shelf.
 */
public class NovelDetail implements Parcelable {
    /**
     * Ids and counts are ints and read 0 until set; texts and codes are strings and may be null.
     */
    private int bookId;
    private String bookName;
    private String bookType;
    private String imgUrl;
    private int authorId;
    private String authorName;
    private String authorPhoto;
    private String authorNotes;
    private String notes;
    private String copyrightNotes;
    private String firstClassifyName;
    private String secondClassifyName;
    private String status;
    private int wordCount;
    private int pvCount;
    private String topStr;
    private int chapterCount;
    private int firstChapterId;
    private String latestChapterName;
    private String latestUpdateTime;
    private String endState;
    private String feeStyle;
    /**
     * The discounts are doubles, passed with writeDouble and readDouble.
     */
    private double discount;
    private double fullDiscount;
    private int rewardAmount;
    private int totalMonthCount;
    private int bladeCount;
    private int ticketDayCount;
    /**
     * This may be null unless the object came from a Parcel, in which case it is always a list;
     * getTagList returns this list itself, not a copy.
     */
    private ArrayList<TagItem> tagList;
    /**
     * These are flag codes. Each is-method compares one of them with "1" through TextUtils.equals,
     * so "1" reads true while "0", "true" or null read false.
     */
    private String isRack;
    private String isAuto;
    private String isBatch;
    private String isFree;
    private String isFullDiscount;
    private String isLimitDiscount;
    private String isLimitFree;
    private String isLocal;
    private String isMember;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorPhoto() {
        return authorPhoto;
    }

    public String getAuthorNotes() {
        return authorNotes;
    }

    public String getNotes() {
        return notes;
    }

    public String getCopyrightNotes() {
        return copyrightNotes;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public String getStatus() {
        return status;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public String getTopStr() {
        return topStr;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getFirstChapterId() {
        return firstChapterId;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public String getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public String getEndState() {
        return endState;
    }

    public String getFeeStyle() {
        return feeStyle;
    }

    public double getDiscount() {
        return discount;
    }

    public double getFullDiscount() {
        return fullDiscount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getTotalMonthCount() {
        return totalMonthCount;
    }

    public int getBladeCount() {
        return bladeCount;
    }

    public int getTicketDayCount() {
        return ticketDayCount;
    }

    public ArrayList<TagItem> getTagList() {
        return tagList;
    }

    public boolean isAuto() {
        return TextUtils.equals(isAuto, "1");
    }

    public boolean isBatch() {
        return TextUtils.equals(isBatch, "1");
    }

    public boolean isFree() {
        return TextUtils.equals(isFree, "1");
    }

    public boolean isFullDiscount() {
        return TextUtils.equals(isFullDiscount, "1");
    }

    public boolean isLimitDiscount() {
        return TextUtils.equals(isLimitDiscount, "1");
    }

    public boolean isLimitFree() {
        return TextUtils.equals(isLimitFree, "1");
    }

    public boolean isLocal() {
        return TextUtils.equals(isLocal, "1");
    }

    public boolean isMember() {
        return TextUtils.equals(isMember, "1");
    }

    /**
     * Android rebuilds a Parcelable through this public static field named CREATOR; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<NovelDetail> CREATOR = new Creator<NovelDetail>() {
        @Override
        public NovelDetail createFromParcel(Parcel in) {
            return new NovelDetail(in);
        }

        @Override
        public NovelDetail[] newArray(int size) {
            return new NovelDetail[size];
        }
    };

    /**
     * Parcel data carries no field names, so these reads must match writeToParcel one for one, in
     * order and in type. Adding, removing or moving a field on only one side shifts every value
     * after it.
     */
    protected NovelDetail(Parcel in) {
        bookId = in.readInt();
        bookName = in.readString();
        bookType = in.readString();
        imgUrl = in.readString();
        authorId = in.readInt();
        authorName = in.readString();
        authorPhoto = in.readString();
        authorNotes = in.readString();
        notes = in.readString();
        copyrightNotes = in.readString();
        firstClassifyName = in.readString();
        secondClassifyName = in.readString();
        status = in.readString();
        wordCount = in.readInt();
        pvCount = in.readInt();
        topStr = in.readString();
        chapterCount = in.readInt();
        firstChapterId = in.readInt();
        latestChapterName = in.readString();
        latestUpdateTime = in.readString();
        endState = in.readString();
        feeStyle = in.readString();
        discount = in.readDouble();
        fullDiscount = in.readDouble();
        rewardAmount = in.readInt();
        totalMonthCount = in.readInt();
        bladeCount = in.readInt();
        ticketDayCount = in.readInt();
        // readList appends into an existing list, so a fresh list is created first; a list written
        // as null comes back empty here.
        tagList = new ArrayList<>();
        // TagItem's class loader is used to rebuild each element.
        in.readList(tagList, TagItem.class.getClassLoader());
        // The flag codes come after the list, in the same order they were written.
        isRack = in.readString();
        isAuto = in.readString();
        isBatch = in.readString();
        isFree = in.readString();
        isFullDiscount = in.readString();
        isLimitDiscount = in.readString();
        isLimitFree = in.readString();
        isLocal = in.readString();
        isMember = in.readString();
    }

    /**
     * flags is not used; every field is written in the order the constructor reads them, with the
     * list going through writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeString(bookType);
        dest.writeString(imgUrl);
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeString(authorPhoto);
        dest.writeString(authorNotes);
        dest.writeString(notes);
        dest.writeString(copyrightNotes);
        dest.writeString(firstClassifyName);
        dest.writeString(secondClassifyName);
        dest.writeString(status);
        dest.writeInt(wordCount);
        dest.writeInt(pvCount);
        dest.writeString(topStr);
        dest.writeInt(chapterCount);
        dest.writeInt(firstChapterId);
        dest.writeString(latestChapterName);
        dest.writeString(latestUpdateTime);
        dest.writeString(endState);
        dest.writeString(feeStyle);
        dest.writeDouble(discount);
        dest.writeDouble(fullDiscount);
        dest.writeInt(rewardAmount);
        dest.writeInt(totalMonthCount);
        dest.writeInt(bladeCount);
        dest.writeInt(ticketDayCount);
        // writeList writes each element with the Parcel's generic value writer, which needs an
        // element type that a Parcel can marshal.
        dest.writeList(tagList);
        dest.writeString(isRack);
        dest.writeString(isAuto);
        dest.writeString(isBatch);
        dest.writeString(isFree);
        dest.writeString(isFullDiscount);
        dest.writeString(isLimitDiscount);
        dest.writeString(isLimitFree);
        dest.writeString(isLocal);
        dest.writeString(isMember);
    }

    /**
     * 0 means none of the contents is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name refers to the shelf, but the method reads isRack; it is true only for "1", so a
     * null code reads as off the shelf.
     */
    public boolean isShelf() {
        return TextUtils.equals(isRack, "1");
    }

    /**
     * Takes the raw code rather than a boolean: passing "1" marks the book as shelved, and any
     * other value, null included, makes isShelf false.
     */
    public void setIsRack(String isRack) {
        this.isRack = isRack;
    }

    /**
     * endState follows the same rule as the other flags: only "1" counts as ended.
     */
    public boolean isEnd() {
        return TextUtils.equals(endState, "1");
    }
}
