/*
 * Carries the arguments for opening a page, such as book, channel, ranking, comment, author and
 * game ids, as 21 nullable strings that can be passed through an Android Parcel. The Parcel
 * constructor and writeToParcel move the fields in the same fixed order, and CREATOR is how
 * Android rebuilds an instance on the receiving side. Three flag fields also have boolean readers
 * that treat only the exact string "1" as true. The only constructor shown reads from a Parcel, so
 * every field comes from a parcel or from the setters.
 */
package com.garrolin.libservice.server.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p>
 * Describe: 跳转页面参数
 */
public class JumpParams implements Parcelable {
    private String bookId;//当前小说ID
    private String classifyId;//分类
    private String wordInterval;//字数区间
    private String endState;//完本状态
    private String isFee;//是否收费
    private String rankType;//榜单周期
    private String rankCode;//榜单类型
    private String countType;//统计类型
    private String channelId;//频道ID
    private String channelName;//频道名字
    private String noticeType;//通告类型
    private String cmUserId;//评论用户id
    private String authorId;//作家id
    private String tagId;//评论标签id
    private String postId;//评论id
    private String isAuthor;//是否是作家
    private String bagId;//分组id
    private String isMember;//是否是会员
    private String isDiscount;//是否折扣
    private String gameId;//游戏id
    private String bookType;//书籍类型

    /**
     * Reads the fields back in exactly the order writeToParcel writes them; Parcel strings are
     * positional, so reordering or adding a field on only one side shifts every later value into
     * the wrong field.
     */
    protected JumpParams(Parcel in) {
        bookId = in.readString();
        classifyId = in.readString();
        wordInterval = in.readString();
        endState = in.readString();
        isFee = in.readString();
        rankType = in.readString();
        rankCode = in.readString();
        countType = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        noticeType = in.readString();
        cmUserId = in.readString();
        authorId = in.readString();
        tagId = in.readString();
        postId = in.readString();
        isAuthor = in.readString();
        bagId = in.readString();
        isMember = in.readString();
        isDiscount = in.readString();
        gameId = in.readString();
        bookType = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal the class, so
     * both the name and the modifiers must stay as they are.
     */
    public static final Creator<JumpParams> CREATOR = new Creator<JumpParams>() {
        @Override
        public JumpParams createFromParcel(Parcel in) {
            return new JumpParams(in);
        }

        @Override
        public JumpParams[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Android fills it when
            // it reads a typed array.
            return new JumpParams[size];
        }
    };

    public String getAuthorId() {
        return authorId;
    }

    public String getBagId() {
        return bagId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookType() {
        return bookType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getCmUserId() {
        return cmUserId;
    }

    public String getCountType() {
        return countType;
    }

    public String getEndState() {
        return endState;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIsAuthor() {
        return isAuthor;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getPostId() {
        return postId;
    }

    public String getRankCode() {
        return rankCode;
    }

    public String getRankType() {
        return rankType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getWordInterval() {
        return wordInterval;
    }

    /**
     * True only for the exact value "1"; null, "0", "true" or " 1" all give false, and getIsAuthor
     * still returns the raw string.
     */
    public boolean isAuthor() {
        return TextUtils.equals(isAuthor, "1");
    }

    /**
     * Same "1"-only rule as isAuthor; no getter exposes the raw isDiscount string, so this is the
     * only way to read it.
     */
    public boolean isDiscount() {
        return TextUtils.equals(isDiscount, "1");
    }

    /**
     * Same "1"-only rule; isMember has a setter but no raw getter, so a value such as "2" is seen
     * only as false.
     */
    public boolean isMember() {
        return TextUtils.equals(isMember, "1");
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCmUserId(String cmUserId) {
        this.cmUserId = cmUserId;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public void setEndState(String endState) {
        this.endState = endState;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setWordInterval(String wordInterval) {
        this.wordInterval = wordInterval;
    }

    @Override
    public String toString() {
        return "JumpParams{" +
                "bookId='" + bookId + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", wordInterval='" + wordInterval + '\'' +
                ", endState='" + endState + '\'' +
                ", isFee='" + isFee + '\'' +
                ", rankType='" + rankType + '\'' +
                ", rankCode='" + rankCode + '\'' +
                ", countType='" + countType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", noticeType='" + noticeType + '\'' +
                ", cmUserId='" + cmUserId + '\'' +
                ", authorId='" + authorId + '\'' +
                ", tagId='" + tagId + '\'' +
                ", postId='" + postId + '\'' +
                ", isAuthor='" + isAuthor + '\'' +
                ", bagId='" + bagId + '\'' +
                ", isMember='" + isMember + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", gameId='" + gameId + '\'' +
                ", bookType='" + bookType + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; each field is written once as a string, null included, which
     * Parcel keeps so readString returns null for it on the other side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bookId);
        parcel.writeString(classifyId);
        parcel.writeString(wordInterval);
        parcel.writeString(endState);
        parcel.writeString(isFee);
        parcel.writeString(rankType);
        parcel.writeString(rankCode);
        parcel.writeString(countType);
        parcel.writeString(channelId);
        parcel.writeString(channelName);
        parcel.writeString(noticeType);
        parcel.writeString(cmUserId);
        parcel.writeString(authorId);
        parcel.writeString(tagId);
        parcel.writeString(postId);
        parcel.writeString(isAuthor);
        parcel.writeString(bagId);
        parcel.writeString(isMember);
        parcel.writeString(isDiscount);
        parcel.writeString(gameId);
        parcel.writeString(bookType);
    }
}
