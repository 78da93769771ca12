package com.garrolin.appread.server.entity;

/**
 * Ad exposures of one ad space type during a reading session.
 */
public class ReadEndExpose {
    private String adSpaceType;
    private int exposeCount;

    public ReadEndExpose(String adSpaceType, int exposeCount) {
        this.adSpaceType = adSpaceType;
        this.exposeCount = exposeCount;
    }
}
