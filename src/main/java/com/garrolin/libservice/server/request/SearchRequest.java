/*
 * Holds every search filter in one object: keyword, paging, rank, fee and end-state filters,
 * classify ids, a word range and book type. The single constructor sets all ten fields and getters
 * read them back. Nothing has a default, so each value is exactly what the caller passed.
 */
package com.garrolin.libservice.server.request;

public class SearchRequest {
    private String keyword;
    private int pageNo;
    private int pageSize;
    private String rankType;
    private String isFee;
    private String endState;
    /**
     * A single String, so several classify ids arrive as one value.
     */
    private String classifyIds;
    private String startWord;
    private String endWord;
    private String bookType;

    /**
     * Takes ten arguments: keyword, pageNo, pageSize, rankType, isFee, endState, classifyIds,
     * startWord, endWord, bookType. Only pageNo and pageSize are ints, so the eight strings can be
     * misordered without a compile error. Every filter needs an argument even when unused.
     */
    public SearchRequest(String keyword, int pageNo, int pageSize, String rankType, String isFee, String endState, String classifyIds, String startWord, String endWord, String bookType) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rankType = rankType;
        this.isFee = isFee;
        this.endState = endState;
        this.classifyIds = classifyIds;
        this.startWord = startWord;
        this.endWord = endWord;
        this.bookType = bookType;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRankType() {
        return rankType;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getEndState() {
        return endState;
    }

    public String getClassifyIds() {
        return classifyIds;
    }

    public String getStartWord() {
        return startWord;
    }

    public String getEndWord() {
        return endWord;
    }

    public String getBookType() {
        return bookType;
    }
}
