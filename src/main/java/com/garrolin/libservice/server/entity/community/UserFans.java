/*
 * Plain data holder for one fan entry tied to a user and a book: ids, rank, fan level and value,
 * VIP and reader levels, and display fields such as name, avatar and frame. Three flags arrive as
 * strings. The boolean helpers return true only on an exact code match, while the plain getters
 * still expose the raw strings.
 */
package com.garrolin.libservice.server.entity.community;

import android.text.TextUtils;

public class UserFans {

    private String bookName;
    private String name;
    private String nickName;
    /**
     * Ints default to 0 when never set, so a rank, bookId or fansValue of 0 may also mean the
     * value was absent.
     */
    private int rank;
    private String userRole;
    private String frame;
    private int bookId;
    private int cmUserId;
    private int fansId;
    private String fansLevelCode;
    private String fansLevelName;
    private int fansValue;
    private String imgUrl;
    private String vipLevelName;
    private String vipLevelCode;
    private String readerLevelCode;
    private String readerLevelName;
    private String comboType;
    private String isVip;
    private String isYearVip;
    /**
     * expireDate is kept as an unparsed string; nothing here checks it against the VIP flags.
     */
    private String expireDate;
    private String sex;

    /**
     * True only when userRole is exactly "2". Null, other codes or padded text such as " 2" all
     * give false, since TextUtils.equals compares the whole string and treats a single null as
     * unequal.
     */
    public boolean fromAuthor(){
        return TextUtils.equals(userRole, "2");
    }

    /**
     * Reads the isVip string field, not this method. Only "1" counts, so "true", "0" or null give
     * false. The raw value stays available through getIsVip.
     */
    public boolean isVip(){
        return TextUtils.equals(isVip, "1");
    }

    /**
     * Same exact "1" test as isVip, applied to isYearVip. The two flags are read independently, so
     * a year flag of "1" does not make isVip true.
     */
    public boolean isYearVip(){
        return TextUtils.equals(isYearVip, "1");
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getVipLevelName() {
        return vipLevelName;
    }

    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }

    public String getVipLevelCode() {
        return vipLevelCode;
    }

    public void setVipLevelCode(String vipLevelCode) {
        this.vipLevelCode = vipLevelCode;
    }

    public String getReaderLevelCode() {
        return readerLevelCode;
    }

    public void setReaderLevelCode(String readerLevelCode) {
        this.readerLevelCode = readerLevelCode;
    }

    public String getReaderLevelName() {
        return readerLevelName;
    }

    public void setReaderLevelName(String readerLevelName) {
        this.readerLevelName = readerLevelName;
    }

    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getCmUserId() {
        return cmUserId;
    }

    public void setCmUserId(int cmUserId) {
        this.cmUserId = cmUserId;
    }

    public int getFansId() {
        return fansId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public String getFansLevelCode() {
        return fansLevelCode;
    }

    public void setFansLevelCode(String fansLevelCode) {
        this.fansLevelCode = fansLevelCode;
    }

    public String getFansLevelName() {
        return fansLevelName;
    }

    public void setFansLevelName(String fansLevelName) {
        this.fansLevelName = fansLevelName;
    }

    public int getFansValue() {
        return fansValue;
    }

    public void setFansValue(int fansValue) {
        this.fansValue = fansValue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
