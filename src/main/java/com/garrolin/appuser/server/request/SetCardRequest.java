/*
 * Holds only the chosen card id; CardAdapter treats id -1 as the default card.
 */
package com.garrolin.appuser.server.request;

/**
 * Sets the user's card.
 */
public class SetCardRequest {
    private int cardId;

    public SetCardRequest(int cardId) {
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }
}
