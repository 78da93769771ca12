package com.garrolin.libbase.base.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter that keeps the context it was built with. Subclasses bind rows in convert.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /** 构造时传入的上下文，在列表挂载前也可用 */
    protected Context mContext;

    public BaseAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
}
