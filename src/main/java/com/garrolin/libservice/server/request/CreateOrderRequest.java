/*
 * Holds viewType, gearId, payChannel and bookId strings for creating an order, all fixed at
 * construction.
 */
package com.garrolin.libservice.server.request;

public class CreateOrderRequest {
    private String viewType;
    private String gearId;
    private String payChannel;
    private String bookId;

    /**
     * Takes four strings in the order viewType, gearId, payChannel, bookId; the types give no
     * guard against swapping them.
     */
    public CreateOrderRequest(String viewType, String gearId, String payChannel, String bookId) {
        this.viewType = viewType;
        this.gearId = gearId;
        this.payChannel = payChannel;
        this.bookId = bookId;
    }

    public String getViewType() {
        return viewType;
    }

    public String getGearId() {
        return gearId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getBookId() {
        return bookId;
    }
}
