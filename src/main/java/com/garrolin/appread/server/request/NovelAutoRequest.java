/*
 * Carries one auto-subscribe switch change: switch type, the resource id it applies to and the
 * isOpen flag, all strings fixed by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Turns auto-subscribe of a book on or off.
 */
public class NovelAutoRequest {
    private String switchType;
    private String resourceId;
    /**
     * The flag is a string, not a boolean, so the on and off values are sent as text.
     */
    private String isOpen;

    public NovelAutoRequest(String switchType, String resourceId, String isOpen) {
        this.switchType = switchType;
        this.resourceId = resourceId;
        this.isOpen = isOpen;
    }

    public String getSwitchType() {
        return switchType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getIsOpen() {
        return isOpen;
    }
}
