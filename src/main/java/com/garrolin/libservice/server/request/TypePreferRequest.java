/*
 * Holds bookType, firstClassify and ageGroup strings, fixed at construction in that order. They
 * share a type, so swapped arguments compile without complaint.
 */
package com.garrolin.libservice.server.request;

public class TypePreferRequest {
    private String bookType;
    private String firstClassify;
    private String ageGroup;

    public TypePreferRequest(String bookType, String firstClassify, String ageGroup) {
        this.bookType = bookType;
        this.firstClassify = firstClassify;
        this.ageGroup = ageGroup;
    }

    public String getBookType() {
        return bookType;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public String getAgeGroup() {
        return ageGroup;
    }
}
