/*
 * Carries a whole-book purchase: view type, consume type, book id and the all-unpaid flag, each a
 * string set once by the constructor and read through getters.
 */
package com.garrolin.appread.server.request;

/**
 * Buys all unpaid chapters of a book.
 */
public class BuyFullRequest {
    private String viewType;
    private String consumeType;
    private String bookId;
    /**
     * The flag is a string, not a boolean, so the caller supplies its text form.
     */
    private String isAllUnpaid;

    public BuyFullRequest(String viewType, String consumeType, String bookId, String isAllUnpaid) {
        this.viewType = viewType;
        this.consumeType = consumeType;
        this.bookId = bookId;
        this.isAllUnpaid = isAllUnpaid;
    }

    public String getViewType() {
        return viewType;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public String getBookId() {
        return bookId;
    }

    public String getIsAllUnpaid() {
        return isAllUnpaid;
    }
}
