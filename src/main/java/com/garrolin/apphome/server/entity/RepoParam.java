/*
 * Holds one option of the book repository filter, read only through getters. The constructor fills
 * just the classify id and name, so on an instance built that way the getters for start, end, end
 * state, pay state, rank type and child list return null.
 */
package com.garrolin.apphome.server.entity;

import java.util.ArrayList;

/**
 * One book repository filter option; a classify option carries its sub-classify options.
 */
public class RepoParam {
    private String classifyId;
    private String classifyName;
    private String start;
    private String end;
    private String endState;
    private String payState;
    private String rankType;
    /**
     * Sub-options of a classify option. getChildList returns this same list, not a copy, so a
     * caller's changes to it show here.
     */
    private ArrayList<RepoParamChild> childList;

    public RepoParam(String classifyId, String classifyName) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getEndState() {
        return endState;
    }

    public String getPayState() {
        return payState;
    }

    public String getRankType() {
        return rankType;
    }

    public ArrayList<RepoParamChild> getChildList() {
        return childList;
    }
}
