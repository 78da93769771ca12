/*
 * Carries a ticket gift: ticket type, count and book id, set once by the constructor.
 */
package com.garrolin.appread.server.request;

/**
 * Gives tickets to a book.
 */
public class VoteRequest {
    private String ticketType;
    /**
     * The count is an int, unlike the string counts of the buy requests, and no bound is checked
     * here.
     */
    private int ticketCount;
    private String bookId;

    public VoteRequest(String ticketType, int ticketCount, String bookId) {
        this.ticketType = ticketType;
        this.ticketCount = ticketCount;
        this.bookId = bookId;
    }

    public String getTicketType() {
        return ticketType;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public String getBookId() {
        return bookId;
    }
}
