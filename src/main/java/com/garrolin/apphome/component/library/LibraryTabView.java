/*
 * Shows a row of tags as a five-column grid filled from the frame's content list, with no title or
 * more link. A tap hands the item and frame to the jump listener and then records a statistics
 * event using the page and the item's content name. updateFrame replaces the list.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.LibraryAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.home.LibraryFrame;

import statistics.StatisticsHelper;

/**
 * Tab：标签（5列）
 */
public class LibraryTabView extends BaseLibraryView {

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    private LibraryAdapter adapter;

    public LibraryTabView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_tab;
    }

    @Override
    protected void initViews() {
        rvList.setNestedScrollingEnabled(false);
        // The value 1 is passed to LibraryAdapter as given; with 5 columns, 10 tags fill two rows.
        adapter = new LibraryAdapter(getContext(), 1);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvList.setAdapter(adapter);

        if (frame != null && frame.getRecommendContentList() != null) {
            adapter.setList(frame.getRecommendContentList());
        }

        adapter.setOnItemClickListener(this::onItemClick);
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // Returns before the views are bound or when the frame is null; the frame is stored only
        // when it is applied.
        if (rvList == null || frame == null) return;
        this.frame = frame;
        adapter.setList(frame.getRecommendContentList());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jumpListener != null) {
            jumpListener.onJump(this.adapter.getItem(position), frame);
        }
        // Tracking runs after the jump, and it runs even when no jump listener is set.
        StatisticsHelper.trackEvent(page, this.adapter.getItem(position).getContentName());
    }
}
