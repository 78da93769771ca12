package com.garrolin.apphub.server.request;

/**
 * Likes or unlikes one book of a book list.
 */
public class CollectionBookRequest {
    private int listId;
    private String bookId;

    public CollectionBookRequest(int listId, String bookId) {
        this.listId = listId;
        this.bookId = bookId;
    }

    public int getListId() {
        return listId;
    }

    public String getBookId() {
        return bookId;
    }
}
