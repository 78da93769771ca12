/*
 * Wraps a list of RegionExpose records as one exposure report; the constructor and setter store
 * the given list reference, and the getter returns that same reference.
 */
package com.garrolin.apphome.server.request;

import java.util.ArrayList;

public class LibraryExposeRequest {

    private ArrayList<RegionExpose> recordList;

    public LibraryExposeRequest(ArrayList<RegionExpose> recordList) {
        this.recordList = recordList;
    }

    public ArrayList<RegionExpose> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<RegionExpose> recordList) {
        this.recordList = recordList;
    }
}
