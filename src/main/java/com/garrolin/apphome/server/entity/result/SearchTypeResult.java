/*
 * Wraps the search page's list of recommend regions; the getter returns that same list.
 */
package com.garrolin.apphome.server.entity.result;

import com.garrolin.libservice.server.entity.home.LibraryFrame;

import java.util.ArrayList;

/**
 * The recommend regions of the search page.
 */
public class SearchTypeResult {
    private ArrayList<LibraryFrame> recommendRegionList;

    public ArrayList<LibraryFrame> getRecommendRegionList() {
        return recommendRegionList;
    }
}
