/*
 * Holds an edit to a book list: its id, name, notes and RecomBook entries, all fixed at
 * construction.
 */
package com.garrolin.libservice.server.request;

import com.garrolin.libservice.server.entity.community.RecomBook;

import java.util.List;

public class EditCollectionRequest {
    private int listId;
    private String listName;
    private String listNotes;
    private List<RecomBook> bookList;

    public EditCollectionRequest(int listId, String listName, String listNotes, List<RecomBook> bookList) {
        this.listId = listId;
        this.listName = listName;
        this.listNotes = listNotes;
        // Keeps the caller's list reference, not a copy, so later changes to that list show in
        // this request.
        this.bookList = bookList;
    }

    public int getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public String getListNotes() {
        return listNotes;
    }

    public List<RecomBook> getBookList() {
        return bookList;
    }
}
