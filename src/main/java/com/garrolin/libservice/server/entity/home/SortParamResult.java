/*
 * Wraps the ArrayList of SortParams entries held in the field classifyList.
 */
package com.garrolin.libservice.server.entity.home;

import java.util.ArrayList;

public class SortParamResult {
    private ArrayList<SortParams> classifyList;

    public ArrayList<SortParams> getClassifyList() {
        return classifyList;
    }
}
