/*
 * Carries the name, notes and book ids of a new book list. The values are fixed in the
 * constructor, are not checked, and are only read back.
 */
package com.garrolin.apphub.server.request;

/**
 * Creates a book list from joined book ids.
 */
public class AddCollectionRequest {
    private String listName;
    private String listNotes;
    /**
     * A single string, so the caller does the joining of ids before construction.
     */
    private String bookList;

    public AddCollectionRequest(String listName, String listNotes, String bookList) {
        this.listName = listName;
        this.listNotes = listNotes;
        this.bookList = bookList;
    }

    public String getListName() {
        return listName;
    }

    public String getListNotes() {
        return listNotes;
    }

    public String getBookList() {
        return bookList;
    }
}
