package com.garrolin.appmsg.server.request;

/**
 * Sends one chat line to a red packet.
 */
public class BagTalkRequest {
    private String chatContent;
    private int bagId;

    public BagTalkRequest(String chatContent, int bagId) {
        this.chatContent = chatContent;
        this.bagId = bagId;
    }

    public String getChatContent() {
        return chatContent;
    }

    public int getBagId() {
        return bagId;
    }
}
