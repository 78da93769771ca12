/*
 * Holds bookIds and position strings set at construction; bookIds is a single String rather than a
 * list.
 */
package com.garrolin.libservice.server.request;

public class ExposeRequest {
    private String bookIds;
    private String position;

    public ExposeRequest(String bookIds, String position) {
        this.bookIds = bookIds;
        this.position = position;
    }

    public String getBookIds() {
        return bookIds;
    }

    public String getPosition() {
        return position;
    }
}
