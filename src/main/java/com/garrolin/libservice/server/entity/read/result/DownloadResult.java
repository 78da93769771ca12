/*
 * Holds Chapter objects under contents; getContents returns that same list, or null if it was
 * never assigned.
 */
package com.garrolin.libservice.server.entity.read.result;

import com.garrolin.libservice.server.entity.read.Chapter;

import java.util.List;

public class DownloadResult {
    private List<Chapter> contents;

    public List<Chapter> getContents() {
        return contents;
    }
}
