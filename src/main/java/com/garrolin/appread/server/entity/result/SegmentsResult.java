package com.garrolin.appread.server.entity.result;

import com.garrolin.appread.server.entity.reading.SegmentNum;

import java.util.ArrayList;

/**
 * Comment counts of the paragraphs of one chapter.
 */
public class SegmentsResult {
    private ArrayList<SegmentNum> numList;

    public ArrayList<SegmentNum> getNumList() {
        return numList;
    }
}
