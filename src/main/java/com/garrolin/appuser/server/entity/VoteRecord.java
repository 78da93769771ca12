/*
 * Read-only record of one ticket sent to a book: the book name, the send time as a string, the
 * ticket count and the ticket name, exposed through getters with no setters.
 */
package com.garrolin.appuser.server.entity;

/**
 * One ticket the user gave to a book.
 */
public class VoteRecord {
    private String bookName;
    private String sendTime;
    private int ticketCount;
    private String ticketName;

    public String getBookName() {
        return bookName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public String getTicketName() {
        return ticketName;
    }
}
