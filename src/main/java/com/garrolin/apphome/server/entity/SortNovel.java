/*
 * Holds one book row of a rank list, read only through getters. SortNovelAdapter shows its name,
 * author, cover and first classify name.
 */
package com.garrolin.apphome.server.entity;

/**
 * One book of a rank list.
 */
public class SortNovel {
    private String bookId;
    private String bookName;
    private String authorName;
    private String imgUrl;
    private String firstClassifyName;

    public String getBookId() {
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

    public String getFirstClassifyName() {
        return firstClassifyName;
    }
}
