/*
 * Mutable holder for a notice type string plus a page number and page size. The constructor sets
 * all three fields, and the setters can change them later.
 */
package com.garrolin.appmsg.server.request;

public class MsgRequest {
    private String noticeType;
    private int pageNo;
    private int pageSize;

    /**
     * Stores the values exactly as given, with no check of range or null.
     */
    public MsgRequest( String noticeType, int pageNo, int pageSize) {
        this.noticeType = noticeType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
