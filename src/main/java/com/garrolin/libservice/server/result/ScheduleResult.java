/*
 * Holds an ArrayList of Schedule; getScheduleList returns that list itself, or null when it was
 * never assigned.
 */
package com.garrolin.libservice.server.result;

import com.garrolin.libservice.server.entity.common.Schedule;

import java.util.ArrayList;

public class ScheduleResult {
    private ArrayList<Schedule> scheduleList;

    public ArrayList<Schedule> getScheduleList() {
        return scheduleList;
    }
}
