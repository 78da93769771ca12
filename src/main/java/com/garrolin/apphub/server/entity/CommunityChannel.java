/*
 * Holds one channel as read from the server and turns its two string flags into booleans.
 */
package com.garrolin.apphub.server.entity;

import android.text.TextUtils;

/**
 * One community channel tab. Flags are string codes where "1" means set.
 */
public class CommunityChannel {
    private int channelId;
    private String channelName;
    private String isDefault;
    private String isJump;

    /**
     * Only the name is set, so channelId stays 0 and both flag checks return false.
     */
    public CommunityChannel(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Any value other than exactly "1", null included, reads as false.
     */
    public boolean isDefault() {
        return TextUtils.equals(isDefault, "1");
    }

    public boolean isJump() {
        return TextUtils.equals(isJump, "1");
    }
}
