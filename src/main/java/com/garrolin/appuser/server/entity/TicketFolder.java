package com.garrolin.appuser.server.entity;

/**
 * The user's tickets this month and the subscription still needed for the next one.
 */
public class TicketFolder {
    private int total;
    private int already;
    private int need;
    private int monthCount;
    private int dayCount;

    public int getTotal() {
        return total;
    }

    public int getAlready() {
        return already;
    }

    public int getNeed() {
        return need;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public int getDayCount() {
        return dayCount;
    }
}
