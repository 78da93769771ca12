/*
 * Groups one page's paragraph rectangles with the page position and chapter id, all set only
 * through the constructor.
 */
package com.garrolin.appread.server.entity.reading;

import java.util.ArrayList;

/**
 * The paragraph rectangles of one drawn page.
 */
public class PageParaRect {
    private int position;
    private ArrayList<ParaRect> paraRects;
    private int chapterId;

    public PageParaRect(int position, ArrayList<ParaRect> paraRects, int chapterId) {
        this.position = position;
        // Stores the caller's list reference, so later changes to that list show here.
        this.paraRects = paraRects;
        this.chapterId = chapterId;
    }
}
