/*
 * Holds one sub-classify option; only the id and name can be read, while parentId is stored by the
 * constructor but has no getter.
 */
package com.garrolin.apphome.server.entity;

/**
 * A sub-classify option of a book repository classify filter.
 */
public class RepoParamChild {
    private String classifyId;
    private String classifyName;
    private int parentId;

    public RepoParamChild(String classifyId, String classifyName, int parentId) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.parentId = parentId;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
