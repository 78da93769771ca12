package com.garrolin.appuser.server.entity;

/**
 * Unread message count of the user.
 */
public class MsgNum {
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
