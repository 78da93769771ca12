/*
 * Carries two LibraryItem lists, one of guesses and one of recommendations, through plain getters
 * and setters; nothing creates either list, so each stays null until its setter runs.
 */
package com.garrolin.apphome.server.entity.result;

import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.ArrayList;

public class GuessResult {
    private ArrayList<LibraryItem> guessList;
    private ArrayList<LibraryItem> recomList;

    public ArrayList<LibraryItem> getGuessList() {
        return guessList;
    }

    public ArrayList<LibraryItem> getRecomList() {
        return recomList;
    }

    public void setGuessList(ArrayList<LibraryItem> guessList) {
        this.guessList = guessList;
    }

    public void setRecomList(ArrayList<LibraryItem> recomList) {
        this.recomList = recomList;
    }
}
