/*
 * Carries every filter of one book repository page: membership, first and second classify, a start
 * and end word value, end state, fee, rank order, discount and book type, plus page number and
 * page size. All twelve values are set in one constructor and read back through getters, and
 * nothing changes them afterwards.
 */
package com.garrolin.apphome.server.request;

/**
 * Filter and paging request for the book repository.
 */
public class RepoRequest {
    private String isMember;
    private String firstClassify;
    private String startWord;
    private String endWord;
    private String endState;
    private String isFee;
    private String rankType;
    /**
     * Only the page number and page size are ints; every filter value stays a String.
     */
    private int pageNo;
    private int pageSize;
    private String isDiscount;
    private String bookType;
    private String secondClassify;

    /**
     * The argument order does not follow the grouping of the fields: secondClassify comes last,
     * after isDiscount and bookType. Positional calls must match this exact order, because most of
     * the arguments are Strings and a swap still compiles.
     */
    public RepoRequest(String isMember, String firstClassify, String startWord, String endWord, String endState, String isFee, String rankType, int pageNo, int pageSize, String isDiscount, String bookType, String secondClassify) {
        this.isMember = isMember;
        this.firstClassify = firstClassify;
        this.startWord = startWord;
        this.endWord = endWord;
        this.endState = endState;
        this.isFee = isFee;
        this.rankType = rankType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isDiscount = isDiscount;
        this.bookType = bookType;
        this.secondClassify = secondClassify;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public String getStartWord() {
        return startWord;
    }

    public String getEndWord() {
        return endWord;
    }

    public String getEndState() {
        return endState;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getRankType() {
        return rankType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getBookType() {
        return bookType;
    }

    public String getSecondClassify() {
        return secondClassify;
    }
}
