/*
 * Home library section listing the frame's items in a two-column grid. A tapped cell's item is
 * passed with the frame to the jump listener, and updateFrame replaces both the frame and the
 * grid's data.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.LibraryAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.home.LibraryFrame;

public class LibraryDoubleView extends BaseLibraryView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    private LibraryAdapter adapter;

    public LibraryDoubleView(Context context, String page, LibraryFrame frame,  int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    /**
     * The item is read from the adapter, not from the base items list, so it reflects the latest
     * setList.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int pos) {
        if (jumpListener != null){
            jumpListener.onJump(adapter.getItem(pos), frame);
        }
    }

    @Override
    protected void initViews() {
        // Nested scrolling is turned off, so the grid does not take part in nested scrolling with
        // its parent.
        rvList.setNestedScrollingEnabled(false);
        adapter = new LibraryAdapter(getContext(), 6);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(adapter);
        if (frame != null) {
            if (frame.getRecommendContentList() != null) {
                adapter.setList(frame.getRecommendContentList());
            }
        }
        adapter.setOnItemClickListener((quickAdapter, view, pos) -> LibraryDoubleView.this.onItemClick(quickAdapter, view, pos));
        // A zero change duration applies item changes after setList without the change animation.
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // A null rvList means the views are not bound yet, so the update is dropped; a null list
        // keeps the previous grid.
        if (frame != null && rvList != null) {
            this.frame = frame;
            if (this.frame.getRecommendContentList() != null) {
                adapter.setList(this.frame.getRecommendContentList());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_double;
    }
}
