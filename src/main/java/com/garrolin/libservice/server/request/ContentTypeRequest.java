package com.garrolin.libservice.server.request;

public class ContentTypeRequest {
    private String bookType;

    public String getBookType() {
        return bookType;
    }
}
