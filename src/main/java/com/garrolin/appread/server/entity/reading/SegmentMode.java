package com.garrolin.appread.server.entity.reading;

/**
 * Where paragraph comment marks are drawn, in the order of the segment dialog.
 */
public enum SegmentMode {
    HIDE, END, RIGHT
}
