package com.garrolin.libservice.server.entity.common;

import android.text.TextUtils;

public class PopAd {
    private String imgUrl;
    private String popName;
    private String connType;
    private String connUrl;
    private String jumpParam;
    private String isJump;
    private String isPop;
    private int promptFrequency;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPopName() {
        return popName;
    }

    public String getConnType() {
        return connType;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public int getPromptFrequency() {
        return promptFrequency;
    }

    public boolean canJump() {
        return TextUtils.equals(isJump, "1");
    }

    public boolean canPop() {
        return TextUtils.equals(isPop, "1");
    }
}
