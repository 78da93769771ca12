package com.garrolin.appread.server.request;

/**
 * Gives tickets to a book.
 */
public class VoteRequest {
    private String ticketType;
    private int ticketCount;
    private String bookId;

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
