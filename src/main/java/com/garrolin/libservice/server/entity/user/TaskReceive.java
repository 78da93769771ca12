/*
 * Holds one flag, read through showDot, a getter named without the is prefix.
 */
package com.garrolin.libservice.server.entity.user;

public class TaskReceive {
    private boolean showDot;

    public boolean showDot() {
        return showDot;
    }
}
