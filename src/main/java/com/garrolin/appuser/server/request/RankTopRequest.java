package com.garrolin.appuser.server.request;

import java.util.ArrayList;

/**
 * Shelf rows to pin, unpin, ungroup or delete.
 */
public class RankTopRequest {
    private ArrayList<Integer> targetIdList;

    public RankTopRequest(ArrayList<Integer> targetIdList) {
        this.targetIdList = targetIdList;
    }

    public ArrayList<Integer> getTargetIdList() {
        return targetIdList;
    }
}
