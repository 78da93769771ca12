/*
 * Holds one bookType string, fixed at construction and read through getBookType.
 */
package com.garrolin.libservice.server.request;

public class ContentTypeRequest {
    private String bookType;

    public ContentTypeRequest(String bookType) {
        this.bookType = bookType;
    }

    public String getBookType() {
        return bookType;
    }
}
