/*
 * Generic wrapper around an ArrayList of T held in data.
 */
package com.garrolin.libservice.server.impl.bean;

import java.util.ArrayList;

public class ListResult<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    /**
     * Treats a missing list and an empty list alike, so callers need not null-check getData first.
     */
    public boolean isEmpty() {
        return data == null || data.isEmpty();
    }
}
