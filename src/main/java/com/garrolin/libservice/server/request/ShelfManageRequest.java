/*
 * Holds a list of book ids with an isDelete flag stored as a String.
 */
package com.garrolin.libservice.server.request;

import java.util.List;

public class ShelfManageRequest {
    private List<String> bookIdList;
    private String isDelete;

    public ShelfManageRequest(List<String> bookIdList, String isDelete) {
        // Keeps the caller's list reference, not a copy, so later edits to that list show here.
        this.bookIdList = bookIdList;
        this.isDelete = isDelete;
    }

    public List<String> getBookIdList() {
        return bookIdList;
    }

    public String getIsDelete() {
        return isDelete;
    }
}
