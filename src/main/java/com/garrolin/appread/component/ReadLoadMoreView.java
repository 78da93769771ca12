/*
 * Supplies the footer views that the adapter library's load-more base class shows below the
 * reading list. The base class decides which of the four state views is visible, and these
 * overrides only locate each one inside the holder built from getRootView.
 */
package com.garrolin.appread.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

/**
 * Load-more footer for the reading screen. getRootView inflates read_view_load_more and the other
 * overrides fetch its four state views, so that layout needs all four ids.
 */
public class ReadLoadMoreView extends BaseLoadMoreView {
    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_end_view);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_load_fail_view);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder baseViewHolder) {
        return baseViewHolder.findView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup viewGroup) {
        // attachToRoot is false because the list attaches the holder's item view itself. Passing
        // the parent still gives the inflated root layout params that match it.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.read_view_load_more, viewGroup, false);
    }
}
