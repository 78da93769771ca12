/*
 * Carries a purchase of chapters starting at productId: view type, consume type, book id, the
 * starting product and the count. All are strings fixed by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Buys buyCount chapters of a book from productId on.
 */
public class BuyRequest {
    private String viewType;
    private String consumeType;
    private String bookId;
    private String productId;
    /**
     * The count is a string; the caller converts a number such as 10 to "10", and nothing here
     * checks it.
     */
    private String buyCount;

    public BuyRequest(String viewType, String consumeType, String bookId, String productId, String buyCount) {
        this.viewType = viewType;
        this.consumeType = consumeType;
        this.bookId = bookId;
        this.productId = productId;
        this.buyCount = buyCount;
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

    public String getProductId() {
        return productId;
    }

    public String getBuyCount() {
        return buyCount;
    }
}
