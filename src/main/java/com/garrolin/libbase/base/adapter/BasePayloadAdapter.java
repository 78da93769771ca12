package com.garrolin.libbase.base.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter whose rows are bound in one place: a full bind reaches
 * convert(holder, item, payloads) with null payloads, a partial one with the payloads given.
 */
public abstract class BasePayloadAdapter<T, VH extends BaseViewHolder> extends BaseAdapter<T, VH> {

    public BasePayloadAdapter(Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(VH holder, T item) {
        convert(holder, item, null);
    }

    @Override
    protected abstract void convert(VH holder, T item, List<?> payloads);
}
