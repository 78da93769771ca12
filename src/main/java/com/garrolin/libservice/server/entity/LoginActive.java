/*
 * Two read-only values, cmUserId and the first flag, with getters only.
 */
package com.garrolin.libservice.server.entity;

public class LoginActive {
    private int cmUserId;
    private boolean first;

    public int getCmUserId() {
        return cmUserId;
    }

    public boolean isFirst() {
        return first;
    }
}
