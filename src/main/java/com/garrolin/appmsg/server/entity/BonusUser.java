package com.garrolin.appmsg.server.entity;

/**
 * One user on the ranking of a red packet.
 */
public class BonusUser {
    private int cmUserId;
    private String nickName;
    private String imgUrl;
    private int count;

    public int getCmUserId() {
        return cmUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCount() {
        return count;
    }
}
