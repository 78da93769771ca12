/*
 * Holds a user's profile page: ids, name, avatar, frame, background, notes, role, sex code, and
 * author, ban and follow flags. Only follow has a setter, so a caller can change that flag in
 * place while every other field stays as received.
 */
package com.garrolin.libservice.server.entity.user;

public class UserPage {
    /**
     * Typed as int here, while User keeps its cmUserId as a String.
     */
    private int cmUserId;
    private String oid;
    private String nickName;
    private String imgUrl;
    private String frame;
    private String background;
    private String notes;
    private String roleId;
    private int sex;
    private boolean author;
    private boolean ban;
    private boolean follow;

    public int getCmUserId() {
        return cmUserId;
    }

    public String getOid() {
        return oid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFrame() {
        return frame;
    }

    public String getBackground() {
        return background;
    }

    public String getNotes() {
        return notes;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getSex() {
        return sex;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isBan() {
        return ban;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Maps 1 to the Chinese word for male and 2 to female. Every other code, including an unset 0,
     * maps to the word for undisclosed.
     */
    public String getSexString() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }
}
