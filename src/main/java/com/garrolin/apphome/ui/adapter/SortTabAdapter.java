package com.garrolin.apphome.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.apphome.server.entity.SortTab;

/**
 * The ranks of the rank page's side list; the selected one is marked.
 */
public class SortTabAdapter extends SelectAdapter<SortTab> {

    public SortTabAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getName(SortTab item) {
        return item.getRankName();
    }
}
