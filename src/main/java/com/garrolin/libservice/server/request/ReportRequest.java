/*
 * Holds commentId, commentType and reportType strings, fixed at construction in that order. All
 * three share a type, so a call with swapped arguments still compiles.
 */
package com.garrolin.libservice.server.request;

public class ReportRequest {
    private String commentId;
    private String commentType;
    private String reportType;

    public ReportRequest(String commentId, String commentType, String reportType) {
        this.commentId = commentId;
        this.commentType = commentType;
        this.reportType = reportType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getReportType() {
        return reportType;
    }
}
