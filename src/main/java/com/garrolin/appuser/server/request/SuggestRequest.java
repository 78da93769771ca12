/*
 * Holds the feedback text and the user's mail as given; neither is checked for null or empty, so
 * that is left to the caller.
 */
package com.garrolin.appuser.server.request;

/**
 * Feedback with a contact mail.
 */
public class SuggestRequest {
    private String feedbackContent;
    private String userMail;

    public SuggestRequest(String feedbackContent, String userMail) {
        this.feedbackContent = feedbackContent;
        this.userMail = userMail;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getUserMail() {
        return userMail;
    }
}
