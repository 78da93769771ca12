/*
 * Holds classifyId, classifyName and logo. The constructor sets only classifyName, so an entry
 * built in code has a null classifyId and a null logo.
 */
package com.garrolin.libservice.server.entity.home;

public class SortParams {
    private String classifyId;
    private String classifyName;
    private String logo;

    public SortParams(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getLogo() {
        return logo;
    }
}
