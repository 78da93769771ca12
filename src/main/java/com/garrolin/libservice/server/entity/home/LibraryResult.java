/*
 * Wraps an ArrayList of LibraryFrame entries, which the getter returns directly.
 */
package com.garrolin.libservice.server.entity.home;

import java.util.ArrayList;

public class LibraryResult {
    private ArrayList<LibraryFrame> recommendRegionList;

    public ArrayList<LibraryFrame> getRecommendRegionList() {
        return recommendRegionList;
    }
}
