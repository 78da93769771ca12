package com.garrolin.appread.server.entity.result;

/**
 * Comment count of one paragraph.
 */
public class SegmentNumResult {
}
