/*
 * Holds a circleId with page number, page size, circle type and rank type as ints, all set at
 * construction.
 */
package com.garrolin.libservice.server.request;

public class CircleBlogRequest {
    private String circleId;
    private int pageNo;
    private int pageSize;
    private int circleType;
    private int rankType;

    /**
     * Parameters run circleId, pageNo, pageSize, circleType, rankType; with four ints in a row,
     * swapped arguments still compile.
     */
    public CircleBlogRequest(String circleId, int pageNo, int pageSize, int circleType, int rankType) {
        this.circleId = circleId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.circleType = circleType;
        this.rankType = rankType;
    }

    public String getCircleId() {
        return circleId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCircleType() {
        return circleType;
    }

    public int getRankType() {
        return rankType;
    }
}
