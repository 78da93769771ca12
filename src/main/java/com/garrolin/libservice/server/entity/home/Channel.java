/*
 * A read-only pair of channelId and channelName, with getters only.
 */
package com.garrolin.libservice.server.entity.home;

public class Channel {
    private int channelId;
    private String channelName;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
