/*
 * Holds a user's saved reading preferences as strings and turns the comma-separated firstClassify
 * into a list through getList.
 */
package com.garrolin.libservice.server.entity.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferResult {

    /**
     * secondClassify is stored raw; only firstClassify is split by getList.
     */
    private String secondClassify;
    private String firstClassify;
    private String ageGroup;
    private String cmUserId;
    private String bookType;
    private String createTime;
    private String nickName;

    /**
     * Splits firstClassify on commas, so "a,b" gives [a, b]. Trailing empty parts are dropped, so
     * "a,b," also gives two items. A value of "," splits to an empty array and, like null or "",
     * falls through to a new empty ArrayList. Non-empty results come from Arrays.asList, a
     * fixed-size list on which add and remove throw.
     */
    public List<String> getList(){
        if (!TextUtils.isEmpty(firstClassify)){
            String[] split = firstClassify.split(",");
            if (split.length>0) return Arrays.asList(split);
        }
        return new ArrayList<>();
    }

    /**
     * Leaves out createTime and nickName.
     */
    @Override
    public String toString() {
        return "PreferResult{" +
                "secondClassify='" + secondClassify + '\'' +
                ", firstClassify='" + firstClassify + '\'' +
                ", ageGroup='" + ageGroup + '\'' +
                ", cmUserId='" + cmUserId + '\'' +
                ", bookType='" + bookType + '\'' +
                '}';
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getCmUserId() {
        return cmUserId;
    }

    public void setCmUserId(String cmUserId) {
        this.cmUserId = cmUserId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
