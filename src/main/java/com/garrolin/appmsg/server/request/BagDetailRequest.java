package com.garrolin.appmsg.server.request;

/**
 * Request about one red packet.
 */
public class BagDetailRequest {
    private int bagId;

    public BagDetailRequest(int bagId) {
        this.bagId = bagId;
    }

    public int getBagId() {
        return bagId;
    }
}
