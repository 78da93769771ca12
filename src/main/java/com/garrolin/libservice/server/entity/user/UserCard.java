/*
 * Describes a card with an id, color, preview image and name, plus flags for whether it is in use
 * and whether it is owned.
 */
package com.garrolin.libservice.server.entity.user;

public class UserCard {
    private int cardId;
    private String colorCode;
    private String previewImgUrl;
    private boolean using;
    private String cardName;
    private boolean got;

    /**
     * Sets only cardId; every other field keeps its default, so the name and URLs are null and
     * both flags are false.
     */
    public UserCard(int cardId) {
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public boolean isUsing() {
        return using;
    }

    public String getCardName() {
        return cardName;
    }

    /** Whether the user owns the card and may wear it. */
    public boolean isGot() {
        return got;
    }
}
