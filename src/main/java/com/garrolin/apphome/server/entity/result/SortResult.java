/*
 * Wraps the list of rank tabs; its getter returns that list itself.
 */
package com.garrolin.apphome.server.entity.result;

import com.garrolin.apphome.server.entity.SortTab;

import java.util.ArrayList;

/**
 * The rank list tabs.
 */
public class SortResult {
    private ArrayList<SortTab> rankConfigList;

    public ArrayList<SortTab> getRankConfigList() {
        return rankConfigList;
    }
}
