/*
 * Holds one record's chapter name, currency count and creation time, which are read through
 * getters and never set here.
 */
package com.garrolin.appuser.server.entity;

/**
 * One line of a consumption record.
 */
public class ConsumeDetail {
    private String chapterName;
    private int currencyCount;
    private String createTime;

    public String getChapterName() {
        return chapterName;
    }

    public int getCurrencyCount() {
        return currencyCount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
