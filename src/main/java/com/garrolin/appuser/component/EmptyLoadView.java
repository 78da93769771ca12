/*
 * Gives BaseLoadMoreView one empty root view, and every state getter returns that same view.
 * Moving between the loading, complete, end and fail states therefore changes nothing on screen.
 */
package com.garrolin.appuser.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A load-more footer that shows nothing in any state: the list just ends.
 */
public class EmptyLoadView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Full width and zero height keep the footer as a list item that takes no space.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.itemView;
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.itemView;
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.itemView;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.itemView;
    }
}
