package com.garrolin.libservice.server.request;

public class SearchRequest {
    private String keyword;
    private int pageNo;
    private int pageSize;
    private String rankType;
    private String isFee;
    private String endState;
    private String classifyIds;
    private String startWord;
    private String endWord;
    private String bookType;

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
