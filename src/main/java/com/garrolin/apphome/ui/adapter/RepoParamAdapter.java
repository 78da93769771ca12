package com.garrolin.apphome.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.apphome.server.entity.RepoParam;

/**
 * One row of the library's conditions (category, words, state, fee, order); the selected one is marked.
 */
public class RepoParamAdapter extends SelectAdapter<RepoParam> {

    public RepoParamAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getName(RepoParam item) {
        return item.getClassifyName();
    }
}
