package com.garrolin.appread.server.entity.result;

import com.garrolin.libservice.server.entity.community.UserFans;

/**
 * The user's own place in a book's fan ranking.
 */
public class RankMineResult {
    private UserFans rankInfo;

    public UserFans getRankInfo() {
        return rankInfo;
    }
}
