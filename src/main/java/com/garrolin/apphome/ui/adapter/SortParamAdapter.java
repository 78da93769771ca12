package com.garrolin.apphome.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrolin.libservice.server.entity.home.SortParams;

/**
 * The categories a rank can be narrowed to; the selected one is marked.
 */
public class SortParamAdapter extends SelectAdapter<SortParams> {

    public SortParamAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getName(SortParams item) {
        return item.getClassifyName();
    }
}
