/*
 * Carries six profile fields, all strings, including sex and frameId, for one update call.
 */
package com.garrolin.appuser.server.request;

/**
 * Profile fields to update; a null field is left unchanged.
 */
public class UpdateUserRequest {
    private String imgUrl;
    private String nickName;
    private String notes;
    private String background;
    private String frameId;
    private String sex;

    /**
     * Arguments go in the order imgUrl, nickName, notes, background, frameId, sex; since all six
     * are strings, swapping two still compiles, so callers keep this order and pass null for each
     * field they leave unchanged.
     */
    public UpdateUserRequest(String imgUrl, String nickName, String notes, String background, String frameId, String sex) {
        this.imgUrl = imgUrl;
        this.nickName = nickName;
        this.notes = notes;
        this.background = background;
        this.frameId = frameId;
        this.sex = sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotes() {
        return notes;
    }

    public String getBackground() {
        return background;
    }

    public String getFrameId() {
        return frameId;
    }

    public String getSex() {
        return sex;
    }
}
