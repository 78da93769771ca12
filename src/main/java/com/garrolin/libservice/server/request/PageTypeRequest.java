package com.garrolin.libservice.server.request;

public class PageTypeRequest {
    private int pageNo;
    private int pageSize;
    private String bookType;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getBookType() {
        return bookType;
    }
}
