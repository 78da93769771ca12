package com.garrolin.appread.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;

import org.jetbrains.annotations.NotNull;

import w0.b_2;

/**
 * Load-more footer for the reading screen. f inflates read_view_load_more and the other overrides
 * fetch its four state views, so that layout needs all four ids.
 */
public class ReadLoadMoreView extends b_2 {
    @NotNull
    @Override
    public View b(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View c(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_end_view);
    }

    @NotNull
    @Override
    public View d(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_fail_view);
    }

    @NotNull
    @Override
    public View e(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View f(@NotNull ViewGroup viewGroup) {
        // attachToRoot is false, so the caller attaches the returned view.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.read_view_load_more, viewGroup, false);
    }
}
