/*
 * Wraps the reading history entries for one page; the getter hands back the held list itself, not
 * a copy.
 */
package com.garrolin.appuser.server.entity.result;

import com.garrolin.appuser.server.entity.ReadHistory;

import java.util.ArrayList;

/**
 * One page of the reading history.
 */
public class ReadHistoryResult {
    private ArrayList<ReadHistory> readRecordList;

    public ArrayList<ReadHistory> getReadRecordList() {
        return readRecordList;
    }
}
