/*
 * Holds one remindType string, fixed at construction and read through getRemindType.
 */
package com.garrolin.libservice.server.request;

public class ReminderRequest {
    private String remindType;

    public ReminderRequest(String remindType) {
        this.remindType = remindType;
    }

    public String getRemindType() {
        return remindType;
    }
}
