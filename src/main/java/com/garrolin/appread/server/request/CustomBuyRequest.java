/*
 * Carries a purchase of listed chapters: view type, consume type, book id, the productIds string
 * and a count, all fixed by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Buys the chapters listed in productIds.
 */
public class CustomBuyRequest {
    private String viewType;
    private String consumeType;
    private String bookId;
    /**
     * All product ids travel in one string, whose format the caller decides. buyCount is not
     * checked against it here.
     */
    private String productIds;
    private String buyCount;
    private String isCustom;

    public CustomBuyRequest(String viewType, String consumeType, String bookId, String productIds, String buyCount) {
        this.viewType = viewType;
        this.consumeType = consumeType;
        this.bookId = bookId;
        this.productIds = productIds;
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

    public String getBuyCount() {
        return buyCount;
    }

    public String getIsCustom() {
        return isCustom;
    }

    public String getProductIds() {
        return productIds;
    }
}
