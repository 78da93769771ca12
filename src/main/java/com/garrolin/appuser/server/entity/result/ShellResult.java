package com.garrolin.appuser.server.entity.result;

import com.garrolin.appuser.server.entity.Shelf;

import java.util.ArrayList;

/**
 * The shelf rows and the books recommended for it.
 */
public class ShellResult {
    private ArrayList<Shelf> bookRackList;
    private ArrayList<Shelf> recommendList;

    public ArrayList<Shelf> getBookRackList() {
        return bookRackList;
    }

    public ArrayList<Shelf> getRecommendList() {
        return recommendList;
    }
}
