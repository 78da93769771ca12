/*
 * Holds one book's id, name, author, cover URL, notes and type; nothing in this class assigns the
 * fields, so each reads as null or 0 until set.
 */
package com.garrolin.libservice.server.entity.read;

import android.text.TextUtils;

/**
 * One book in a book list.
 */
public class NovelFrame {
    private int bookId;
    private String bookName;
    private String authorName;
    private String imgUrl;
    private String recomNotes;
    private String bookType;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRecomNotes() {
        return recomNotes;
    }

    /**
     * Only the exact string "2" counts; TextUtils.equals returns false for a null bookType.
     */
    public boolean isManga() {
        return TextUtils.equals(bookType, "2");
    }
}
