/*
 * Carries the data reported when reading of one chapter ends: the chapter id, fee, purchase,
 * membership and listening flags, and a list of reading times. The flags are held as strings, not
 * booleans. The constructor stores all seven values as given, and each setter replaces one of them
 * without any validation.
 */
package com.garrolin.appread.server.request;

import java.util.ArrayList;

public class ChapterEndRequest {
    private String readChapterId; //阅读章节ID
    private String isFee; //是否收费
    private String isBuy; // 是否购买
    private String isBookMember; // 是否书籍付费用户
    private String isUserMember; // 是否APP付费用户
    /**
     * Stored by reference, as passed to the constructor or setter, so later changes to that list
     * show up here too.
     */
    private ArrayList<Integer> readTimes; // 阅读时间
    private String isListen; // 是否听书

    /**
     * Six of the seven parameters are Strings, so passing them in the wrong order still compiles;
     * the order must match the field order above.
     */
    public ChapterEndRequest(String readChapterId, String isFee, String isBuy, String isBookMember, String isUserMember, ArrayList<Integer> readTimes, String isListen) {
        this.readChapterId = readChapterId;
        this.isFee = isFee;
        this.isBuy = isBuy;
        this.isBookMember = isBookMember;
        this.isUserMember = isUserMember;
        this.readTimes = readTimes;
        this.isListen = isListen;
    }

    public String getIsBookMember() {
        return isBookMember;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getIsListen() {
        return isListen;
    }

    public String getIsUserMember() {
        return isUserMember;
    }

    public String getReadChapterId() {
        return readChapterId;
    }

    public ArrayList<Integer> getReadTimes() {
        return readTimes;
    }

    public void setIsBookMember(String isBookMember) {
        this.isBookMember = isBookMember;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public void setIsListen(String isListen) {
        this.isListen = isListen;
    }

    public void setIsUserMember(String isUserMember) {
        this.isUserMember = isUserMember;
    }

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public void setReadTimes(ArrayList<Integer> readTimes) {
        this.readTimes = readTimes;
    }
}
