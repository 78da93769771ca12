/*
 * Holds one report: the target's numeric id, its type and level codes, and the report reason code,
 * all fixed when built.
 */
package com.garrolin.apphub.server.request;

/**
 * Reports one post or comment.
 */
public class CommunityReportRequest {
    private int targetId;
    private String targetType;
    private String levelCode;
    private String reportType;

    /**
     * Keep this argument order, because three of the four parameters are plain strings that the
     * compiler cannot tell apart.
     */
    public CommunityReportRequest(int targetId, String targetType, String levelCode, String reportType) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.levelCode = levelCode;
        this.reportType = reportType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getReportType() {
        return reportType;
    }
}
