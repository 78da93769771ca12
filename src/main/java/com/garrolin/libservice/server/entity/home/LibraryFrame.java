/*
 * Holds one recommendation region: its id, name, display and count fields, and the list of
 * LibraryItem entries it shows. Construction sets only the id, the name and optionally the list;
 * the rest comes through setters. The recomActType code drives the two boolean helpers.
 */
package com.garrolin.libservice.server.entity.home;

import android.text.TextUtils;

import java.util.List;

public class LibraryFrame {

    private String icon;
    private String recommendType;
    private int regionId;
    private String styleType;
    /**
     * 推荐活动类型
     * 1、正常 2、限免 3、限折
     */
    private String recomActType;
    private String name;
    private String remark;
    private int resourceCount;
    private int showCount;
    private int countdownTime;
    private List<LibraryItem> recommendContentList;

    /**
     * True only for recomActType "2"; null or any other code gives false.
     */
    public boolean isLimitFree(){
        return TextUtils.equals(recomActType, "2");
    }

    /**
     * True only for recomActType "3", so at most one of isLimitFree and isLimitDiscount is true
     * for a frame.
     */
    public boolean isLimitDiscount(){
        return TextUtils.equals(recomActType, "3");
    }

    /**
     * Leaves recommendContentList null and every other field at null or 0, so callers of
     * getRecommendContentList must handle null.
     */
    public LibraryFrame(int regionId, String name) {
        this.regionId = regionId;
        this.name = name;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to that list show up
     * through getRecommendContentList.
     */
    public LibraryFrame(int regionId, String name, List<LibraryItem> recommendContentList) {
        this.regionId = regionId;
        this.name = name;
        this.recommendContentList = recommendContentList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Neither constructor nor any setter in this class assigns countdownTime; it is only read
     * here.
     */
    public int getCountdownTime() {
        return countdownTime;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LibraryItem> getRecommendContentList() {
        return recommendContentList;
    }

    public void setRecommendContentList(List<LibraryItem> recommendContentList) {
        this.recommendContentList = recommendContentList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
