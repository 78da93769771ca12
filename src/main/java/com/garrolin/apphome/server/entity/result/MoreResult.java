/*
 * Wraps one LibraryItem list of recommended content behind a getter and setter; the field starts
 * null, and the setter stores the given list reference.
 */
package com.garrolin.apphome.server.entity.result;

import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.ArrayList;

public class MoreResult {
    private ArrayList<LibraryItem> recommendContentList;

    public ArrayList<LibraryItem> getRecommendContentList() {
        return recommendContentList;
    }

    public void setRecommendContentList(ArrayList<LibraryItem> recommendContentList) {
        this.recommendContentList = recommendContentList;
    }
}
