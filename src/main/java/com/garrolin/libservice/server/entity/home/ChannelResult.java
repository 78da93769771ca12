/*
 * Holds a page string and an ArrayList of Channel entries. The getter returns the stored list
 * itself, so changes made to it alter this object.
 */
package com.garrolin.libservice.server.entity.home;

import java.util.ArrayList;

public class ChannelResult {
    private String page;
    private ArrayList<Channel> channelList;

    public String getPage() {
        return page;
    }

    public ArrayList<Channel> getChannelList() {
        return channelList;
    }
}
