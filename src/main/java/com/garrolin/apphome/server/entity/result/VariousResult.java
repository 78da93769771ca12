/*
 * Holds three independent LibraryItem lists, list1 to list3, each with its own getter and setter.
 * None is initialized, so each getter returns null until its matching setter runs, and each setter
 * stores the reference it is passed.
 */
package com.garrolin.apphome.server.entity.result;

import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.ArrayList;

public class VariousResult {
    private ArrayList<LibraryItem> list1;
    private ArrayList<LibraryItem> list2;
    private ArrayList<LibraryItem> list3;

    public ArrayList<LibraryItem> getList1() {
        return list1;
    }

    public ArrayList<LibraryItem> getList2() {
        return list2;
    }

    public ArrayList<LibraryItem> getList3() {
        return list3;
    }

    public void setList1(ArrayList<LibraryItem> list1) {
        this.list1 = list1;
    }

    public void setList2(ArrayList<LibraryItem> list2) {
        this.list2 = list2;
    }

    public void setList3(ArrayList<LibraryItem> list3) {
        this.list3 = list3;
    }
}
