/*
 * Holds one recommended book record and derives display values from its raw string and number
 * flags. Flags are compared to string codes with TextUtils.equals, which is null-safe, so an unset
 * flag simply reads as false. isFee carries both the free code "0" and the limited-free code "2".
 * Discount fractions are scaled by ten into whole or one-decimal figures. Notes are passed through
 * FormatUtils, and endState selects one of two status labels. The remaining members are plain
 * accessors.
 */
package com.garrolin.apphome.server.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.NumberUtils;

import textutil.FormatUtils;

public class NovelRec {
    private String imgUrl;
    private String jumpParam;
    private String isRack;
    private String resourceType;
    private String endState;
    private String isFee;
    private String showTag;
    private int chapterCount;
    private String isJump;
    private String resourceParam;
    private int contentId;
    private String contentName;
    private String imgAlt;
    private int wordCount;
    private String blurryImgUrl;
    private int authorId;
    private String authorName;
    private String notes;
    private String connType;
    private String connUrl;
    private int score;
    private String classifyName;
    private int copyright;
    private int resourceId;
    private String isMember;
    private String firstClassifyName;
    private String secondClassifyName;
    private String bookType;
    private String isDiscount;
    /**
     * Boxed, unlike fullDiscount, so it can be null. getDiscountInt unboxes it directly without a
     * check.
     */
    private Double discount;
    private double fullDiscount;
    private String isFullDiscount;

    /**
     * The fraction is scaled by ten. With fullDiscount 0.5, dZhe is 5.0 and equals its int 5, so
     * the result is "5". With 0.75, dZhe is 7.5, the int is 7, and the one-decimal branch gives
     * "7.5". An unset value of 0 returns "0".
     */
    public String getFullDiscountString() {
        double dZhe = fullDiscount * 10;
        int intZhe = (int) dZhe;//取整

        if (dZhe == intZhe) {//8.0
            return String.valueOf(intZhe);
        } else {//8.4
            // NumberUtils.format keeps one fractional digit, so only values whose tenfold has a
            // fraction reach here.
            return NumberUtils.format(dZhe, 1);
        }
    }

    /**
     * Null and empty notes both return an empty string, so callers never receive null.
     */
    public String getNotes() {
        if (TextUtils.isEmpty(notes)) {
            return "";
        }
        return FormatUtils.formatText(notes);
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBlurryImgUrl() {
        return blurryImgUrl;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getConnType() {
        return connType;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public int getCopyright() {
        return copyright;
    }

    /**
     * The cast truncates. For example, discount 0.75 becomes 7.5 and then 7.
     */
    public int getDiscountInt() {
        return (int) (discount * 10);
    }

    public String getEndState() {
        return endState;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public String getImgAlt() {
        return imgAlt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getIsJump() {
        return isJump;
    }

    public String getIsRack() {
        return isRack;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceParam() {
        return resourceParam;
    }

    public String getResourceType() {
        return resourceType;
    }
    public int getScore() {
        return score;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public String getShowTag() {
        return showTag;
    }

    /**
     * Only endState "1" selects the first label. Null, empty or any other code selects the second.
     */
    public String getStatus() {
        if (TextUtils.equals("1", endState)) {
            return "完本";
        } else {

            return "连载";
        }

    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * isFree and isLimitFree read the same isFee field with different codes, so at most one of
     * them is true.
     */
    public boolean isFree() {
        return TextUtils.equals(isFee, "0");
    }

    /**
     * This test checks only the flag. fullDiscount itself may still be 0.
     */
    public boolean isFullDiscount() {
        return TextUtils.equals(isFullDiscount, "1");
    }

    /**
     * This test also checks only the flag, not whether discount is set.
     */
    public boolean isLimitDiscount() {
        return TextUtils.equals(isDiscount, "1");
    }

    public boolean isLimitFree() {
        return TextUtils.equals(isFee, "2");
    }

    /**
     * Only bookType "2" counts; null or any other code returns false.
     */
    public boolean isManga() {
        return TextUtils.equals(bookType, "2");
    }

    public boolean isMember() {
        return TextUtils.equals(isMember, "1");
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBlurryImgUrl(String blurryImgUrl) {
        this.blurryImgUrl = blurryImgUrl;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public void setConnUrl(String connUrl) {
        this.connUrl = connUrl;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public void setImgAlt(String imgAlt) {
        this.imgAlt = imgAlt;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public void setIsRack(String isRack) {
        this.isRack = isRack;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }



    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceParam(String resourceParam) {
        this.resourceParam = resourceParam;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Lists fields one by one, so a newly added field appears in the output only if it is appended
     * here.
     */
    @Override
    public String toString() {
        return "NovelRec{" +
                "isJump='" + isJump + '\'' +
                ", connType='" + connType + '\'' +
                ", jumpParam='" + jumpParam + '\'' +
                ", connUrl='" + connUrl + '\'' +
                ", contentName='" + contentName + '\'' +
                ", notes='" + notes + '\'' +
                ", blurryImgUrl='" + blurryImgUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", resourceParam='" + resourceParam + '\'' +
                ", imgAlt='" + imgAlt + '\'' +
                ", endState='" + endState + '\'' +
                ", classifyName='" + classifyName + '\'' +
                ", isRack='" + isRack + '\'' +
                ", isFee='" + isFee + '\'' +
                ", showTag='" + showTag + '\'' +
                ", contentId=" + contentId +
                ", wordCount=" + wordCount +
                ", authorId=" + authorId +
                ", score=" + score +
                ", copyright=" + copyright +
                ", resourceId=" + resourceId +
                ", isDiscount='" + isDiscount + '\'' +
                ", discount=" + discount +
                '}';
    }

}
