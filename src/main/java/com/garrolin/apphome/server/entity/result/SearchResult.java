package com.garrolin.apphome.server.entity.result;

import com.garrolin.apphome.server.entity.NovelSearch;

import java.util.ArrayList;

/**
 * One page of book search results with the recommended book.
 */
public class SearchResult {
    private ArrayList<NovelSearch> esBookList;
    private NovelSearch recom;

    public ArrayList<NovelSearch> getEsBookList() {
        return esBookList;
    }

    public NovelSearch getRecom() {
        return recom;
    }
}
