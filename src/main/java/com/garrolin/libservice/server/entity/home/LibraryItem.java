/*
 * Models one recommended entry in a library region, carrying content, book, author, link and
 * pricing fields. Several flag fields are strings tested for exact codes. The helpers combine a
 * flag with a numeric check, so a discount only counts when the flag is set and the number is
 * usable. getFullDiscountString and getDiscountInt scale the stored fractions by ten for display.
 */
package com.garrolin.libservice.server.entity.home;

import android.text.TextUtils;

import com.blankj.utilcode.util.NumberUtils;

public class LibraryItem {

    private int resourceId;
    private String authorName;
    private String copyright;
    private String showTag;
    private String notes;
    private String imgUrl;
    private String connUrl;
    private String blurryImgUrl;
    private String authorId;
    private String isJump;
    private String connType;
    private String jumpParam;
    private String isRack;
    private int contentId;
    private String contentName;
    private String isFee;
    private String isDiscount;
    /**
     * A boxed Double, so it may be null. getDiscountInt relies on catching the failed unboxing to
     * fall back to 0.
     */
    private Double discount;
    /**
     * oriPrice and curPrice are ints with no unit stated here. Nothing in this class derives one
     * from the other or from discount.
     */
    private int oriPrice;
    private int curPrice;
    private String isMember;
    private double fullDiscount;
    private String isFullDiscount;
    private String firstClassifyName;
    private String secondClassifyName;
    private int bookId;
    private String bookName;
    private String bookType;
    /**
     * wordCount and chapterCount are plain ints, 0 when absent.
     */
    private int wordCount;
    private int chapterCount;
    /**
     * Multiplies fullDiscount by ten. If the product has no fraction it is printed as a whole
     * number; otherwise NumberUtils formats it with one fraction digit. For 0.5, the product 5.0
     * equals its int cast 5, giving "5". For 0.25, 2.5 casts to 2, so the result is "2.5". A
     * fullDiscount of 0 gives "0".
     */
    public String getFullDiscountString() {
        int multiple = (int) (fullDiscount * 10);
        if (fullDiscount*10 == multiple){
            return String.valueOf(multiple);
        }else {
            return NumberUtils.format(fullDiscount*10,1);
        }
    }
    /**
     * True only when isJump is exactly "1".
     */
    public boolean canJump(){
        return TextUtils.equals(isJump,"1");
    }

    public boolean isMember(){
        return TextUtils.equals(isMember,"1");
    }
    /**
     * Both isLimitFree and isFree read isFee, "2" here and "0" in isFree, so the two are never
     * true together.
     */
    public boolean isLimitFree(){
        return TextUtils.equals(isFee,"2");
    }
    /**
     * Needs the flag "1" and a non-zero fullDiscount; a flag of "1" with fullDiscount 0 still
     * gives false.
     */
    public boolean isFullDiscount() {
        return TextUtils.equals(isFullDiscount,"1")&&fullDiscount!=0;
    }
    public boolean isFree(){
        return TextUtils.equals(isFee,"0");
    }
    /**
     * Requires isDiscount "1" and a scaled discount above 0. A null, zero or negative discount
     * fails, as does a tiny one such as 0.05, whose scaled value 0.5 truncates to 0.
     */
    public boolean isLimitDiscount(){
        return TextUtils.equals(isDiscount,"1")&&getDiscountInt()>0;
    }
    /**
     * Scales discount by ten and truncates toward zero, so 0.75 gives 7. A null discount throws
     * while unboxing inside the try; the exception is caught and the result is 0.
     */
    public int getDiscountInt(){
        int discountInt=0;
        try {
            discountInt = (int) (this.discount*10);
        }catch (Exception ignored){ }
        return discountInt;
    }
    /**
     * True only for connType "5". isManga instead reads bookType, so the two tests use different
     * fields.
     */
    public boolean isBook() {
        return TextUtils.equals(connType,"5");
    }
    public boolean isManga() {
        return TextUtils.equals(bookType,"2");
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public void setConnUrl(String connUrl) {
        this.connUrl = connUrl;
    }

    public String getBlurryImgUrl() {
        return blurryImgUrl;
    }

    public void setBlurryImgUrl(String blurryImgUrl) {
        this.blurryImgUrl = blurryImgUrl;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getConnType() {
        return connType;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public String getIsRack() {
        return isRack;
    }

    public void setIsRack(String isRack) {
        this.isRack = isRack;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public int getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(int oriPrice) {
        this.oriPrice = oriPrice;
    }

    public int getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(int curPrice) {
        this.curPrice = curPrice;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    /**
     * Prints the identity, link, flag and price fields up to isMember. fullDiscount,
     * isFullDiscount, the classify names and the book fields are left out.
     */
    @Override
    public String toString() {
        return "LibraryItem{" +
                "contentId=" + contentId +
                ", resourceId=" + resourceId +
                ", contentName='" + contentName + '\'' +
                ", copyright='" + copyright + '\'' +
                ", notes='" + notes + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", connUrl='" + connUrl + '\'' +
                ", blurryImgUrl='" + blurryImgUrl + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", isJump='" + isJump + '\'' +
                ", connType='" + connType + '\'' +
                ", jumpParam='" + jumpParam + '\'' +
                ", isRack='" + isRack + '\'' +
                ", showTag='" + showTag + '\'' +
                ", isFee='" + isFee + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", discount=" + discount +
                ", oriPrice=" + oriPrice +
                ", curPrice=" + curPrice +
                ", isMember='" + isMember + '\'' +
                '}';
    }

}
