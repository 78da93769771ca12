/*
 * Carries the parameters of one rank list page: rank code, count type, classify id, page number
 * and book type, all fixed at construction and read through getters.
 */
package com.garrolin.apphome.server.request;

/**
 * Page request for one rank list by count type, classify and book type.
 */
public class RankRequest {
    private String rankCode;
    private String countType;
    private String classifyId;
    /**
     * The page number is a String here, unlike the int page numbers of MoreRequest and
     * RepoRequest, so callers must pass it already formatted.
     */
    private String pageNo;
    private String bookType;

    public RankRequest(String rankCode, String countType, String classifyId, String pageNo, String bookType) {
        this.rankCode = rankCode;
        this.countType = countType;
        this.classifyId = classifyId;
        this.pageNo = pageNo;
        this.bookType = bookType;
    }

    public String getRankCode() {
        return rankCode;
    }

    public String getCountType() {
        return countType;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getBookType() {
        return bookType;
    }
}
