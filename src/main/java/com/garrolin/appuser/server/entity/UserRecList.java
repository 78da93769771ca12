package com.garrolin.appuser.server.entity;

import java.util.ArrayList;

/**
 * One recommend region of the mine page.
 */
public class UserRecList {
    private ArrayList<UserRec> list;

    public ArrayList<UserRec> getList() {
        return list;
    }
}
