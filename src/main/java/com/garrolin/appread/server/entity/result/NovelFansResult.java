/*
 * Exposes a book's fan ranking as UserFans entries. getFansRankList returns the stored list
 * itself, null until assigned.
 */
package com.garrolin.appread.server.entity.result;

import com.garrolin.libservice.server.entity.community.UserFans;

import java.util.ArrayList;

/**
 * Fan ranking of one book.
 */
public class NovelFansResult {
    private ArrayList<UserFans> fansRankList;

    public ArrayList<UserFans> getFansRankList() {
        return fansRankList;
    }
}
