package com.garrolin.apphome.server.entity.result;

import com.garrolin.apphome.server.entity.RepoParam;

import java.util.ArrayList;

/**
 * The classify filters of one book type.
 */
public class RepoParamResult {
    private ArrayList<RepoParam> classifyList;

    public ArrayList<RepoParam> getClassifyList() {
        return classifyList;
    }
}
