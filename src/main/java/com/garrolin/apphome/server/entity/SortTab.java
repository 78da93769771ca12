/*
 * Holds one rank tab: its code, its display name (which SortTabAdapter shows), a remark and its
 * list of count types, all read through getters.
 */
package com.garrolin.apphome.server.entity;

import java.util.ArrayList;

/**
 * One rank list tab with its count types.
 */
public class SortTab {
    private String rankCode;
    private String rankName;
    private String remark;
    private ArrayList<SortValue> countTypeList;

    public String getRankCode() {
        return rankCode;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<SortValue> getCountTypeList() {
        return countTypeList;
    }
}
