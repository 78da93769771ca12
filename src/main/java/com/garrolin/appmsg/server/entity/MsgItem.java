/*
 * Holds one notice of a message channel as the server sends it, with no setters: display fields,
 * the connection fields connType, jumpParam and connUrl, an action time range, reply and comment
 * fields and the acting user. Every field has a plain getter except isJump, which is reached only
 * through canJump().
 */
package com.garrolin.appmsg.server.entity;

import android.text.TextUtils;

/**
 * One notice of a message channel. isJump is a string code where "1" means the link opens.
 */
public class MsgItem {
    private String showType;
    private String noticeName;
    private String noticeContent;
    private String icon;
    private String imgUrl;
    private String createTime;
    /**
     * Returned as sent; nothing here checks that it occurs in noticeContent.
     */
    private String highlightWord;
    private String isJump;
    private String connType;
    private String jumpParam;
    private String connUrl;
    private String actionBeginTime;
    private String actionEndTime;
    private String statusTag;
    /**
     * replyType and levelCode are kept as strings, matching the String parameters of
     * MsgJumpRequest, so they can be passed on without conversion.
     */
    private String replyType;
    private String levelCode;
    private String lastCommentContent;
    private String commentContent;
    private int cmUserId;
    private String nickName;
    private String userImgUrl;

    public String getShowType() {
        return showType;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHighlightWord() {
        return highlightWord;
    }

    public String getConnType() {
        return connType;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public String getActionBeginTime() {
        return actionBeginTime;
    }

    public String getActionEndTime() {
        return actionEndTime;
    }

    public String getStatusTag() {
        return statusTag;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLastCommentContent() {
        return lastCommentContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCmUserId() {
        return cmUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public boolean canJump() {
        // Null-safe: a missing isJump yields false, and only the exact string "1" yields true.
        return TextUtils.equals(isJump, "1");
    }
}
