/*
 * Exposes recommended books as NovelFrame entries. getRecommendBookList returns the stored list
 * itself, null until assigned.
 */
package com.garrolin.appread.server.entity.result;

import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.ArrayList;

/**
 * Books recommended with one book.
 */
public class RecBookResult {
    private ArrayList<NovelFrame> recommendBookList;

    public ArrayList<NovelFrame> getRecommendBookList() {
        return recommendBookList;
    }
}
