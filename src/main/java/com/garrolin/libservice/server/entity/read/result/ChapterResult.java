/*
 * Wraps a BookChapter, which holds a book's name, type, state, fee fields and chapter list. No
 * code in either class assigns the fields, so each getter returns null or false until something
 * outside sets them.
 */
package com.garrolin.libservice.server.entity.read.result;

import android.text.TextUtils;

import com.garrolin.libservice.server.entity.read.Chapter;

import java.util.ArrayList;

public class ChapterResult {
    private BookChapter bookChapter;

    public BookChapter getBookChapter() {
        return bookChapter;
    }

    public static class BookChapter {
        private String bookName;
        private String bookType;
        private boolean mangaJap;
        private String endState;
        private String latestChapterName;
        private String feeStyle;
        private ArrayList<Chapter> chapterList;

        public String getBookName() {
            return bookName;
        }

        /**
         * True only for the exact string "2"; a null bookType gives false.
         */
        public boolean isManga() {
            return TextUtils.equals(bookType, "2");
        }

        public boolean isMangaJap() {
            return mangaJap;
        }

        public String getEndState() {
            return endState;
        }

        public String getLatestChapterName() {
            return latestChapterName;
        }

        public String getFeeStyle() {
            return feeStyle;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller's edits change this
         * object; null when unset.
         */
        public ArrayList<Chapter> getChapterList() {
            return chapterList;
        }
    }
}
