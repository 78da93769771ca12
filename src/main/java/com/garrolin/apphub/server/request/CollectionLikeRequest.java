/*
 * Holds only the book list id, fixed at construction.
 */
package com.garrolin.apphub.server.request;

/**
 * Likes one book list.
 */
public class CollectionLikeRequest {
    private int listId;

    public CollectionLikeRequest(int listId) {
        this.listId = listId;
    }

    public int getListId() {
        return listId;
    }
}
