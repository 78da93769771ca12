/*
 * Wraps a single book list id, set once and read back through getListId.
 */
package com.garrolin.apphub.server.request;

/**
 * Request about one book list.
 */
public class CollectionRequest {
    private int listId;

    public CollectionRequest(int listId) {
        this.listId = listId;
    }

    public int getListId() {
        return listId;
    }
}
