/*
 * Read-only holder for one message channel as the server sends it; the notice type, unread count,
 * latest message, name and icon are reached only through getters, since nothing here sets them.
 */
package com.garrolin.appmsg.server.entity;

/**
 * One message channel with its unread count and latest message.
 */
public class MsgChannel {
    private String noticeType;
    private int unreadNum;
    private String latestMsgContent;
    private String latestMsgTime;
    private String channelName;
    private String icon;

    public String getNoticeType() {
        return noticeType;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public String getLatestMsgContent() {
        return latestMsgContent;
    }

    public String getLatestMsgTime() {
        return latestMsgTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIcon() {
        return icon;
    }
}
