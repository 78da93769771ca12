/*
 * Holds one red packet notice as the server sends it: its sender, text, receive line and start
 * time, plus a string code that is reached only through canClick().
 */
package com.garrolin.appmsg.server.entity;

import android.text.TextUtils;

/**
 * One red packet notice. isClick is a string code where "1" means it can still be opened.
 */
public class MsgBag {
    private int sendUserId;
    private String sendUserName;
    private String sendUserImgUrl;
    private String noticeContent;
    private String receiveString;
    private String beginTime;
    private String isClick;

    public int getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserImgUrl() {
        return sendUserImgUrl;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getReceiveString() {
        return receiveString;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public boolean canClick() {
        // TextUtils.equals is null-safe, so a missing isClick gives false, as does any code other
        // than exactly "1", for example "0" or " 1".
        return TextUtils.equals(isClick, "1");
    }
}
