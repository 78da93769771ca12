package com.garrolin.apphome.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.apphome.server.entity.RepoParamChild;

/**
 * The sub-categories of the library's chosen category; the selected one is marked.
 */
public class RepoParamChildAdapter extends SelectAdapter<RepoParamChild> {

    public RepoParamChildAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getName(RepoParamChild item) {
        return item.getClassifyName();
    }
}
