package com.garrolin.apphome.server.entity.result;

import com.garrolin.apphome.server.entity.NovelRec;

import java.util.ArrayList;

/**
 * The contents of one search recommend region.
 */
public class SearchRegionResult {
    private ArrayList<NovelRec> recommendContentList;

    public ArrayList<NovelRec> getRecommendContentList() {
        return recommendContentList;
    }
}
