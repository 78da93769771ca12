/*
 * Holds a comment id and report type through getters only, so they read 0 and null until assigned.
 */
package com.garrolin.appread.server.request;

/**
 * Reports one paragraph comment.
 */
public class ReportCommentRequest {
    private int commentId;
    private String reportType;

    public int getCommentId() {
        return commentId;
    }

    public String getReportType() {
        return reportType;
    }
}
