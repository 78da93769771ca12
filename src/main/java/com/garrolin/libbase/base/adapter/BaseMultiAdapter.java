package com.garrolin.libbase.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * An adapter with several row types. Subclasses pick the type in getDefItemViewType and build
 * the holder for it in onCreateDefViewHolder.
 */
public abstract class BaseMultiAdapter<T, VH extends BaseViewHolder> extends BaseAdapter<T, VH> {

    public BaseMultiAdapter(Context context) {
        super(context, 0);
    }

    @NonNull
    @Override
    protected abstract VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Inflates a row layout into parent without attaching it.
     */
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return AdapterUtilsKt.getItemView(parent, layoutResId);
    }
}
