package com.garrolin.apphome.server.entity.result;

import com.garrolin.apphome.server.entity.SortNovel;

import java.util.ArrayList;

/**
 * One page of a rank list.
 */
public class SortNovelResult {
    private ArrayList<SortNovel> rankList;

    public ArrayList<SortNovel> getRankList() {
        return rankList;
    }
}
