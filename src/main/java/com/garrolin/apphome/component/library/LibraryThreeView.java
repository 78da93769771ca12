/*
 * Lays out a frame's recommended items as a three-column grid on a white rounded card and passes
 * each tapped item, with the current frame, to the jump listener. The constructor hands everything
 * to BaseLibraryView. initViews expects rvList and llContent to be bound already; it builds the
 * adapter and loads the frame's list. updateFrame later replaces the frame and the list without
 * rebuilding the grid.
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

/**
 * 主题：三图排列
 */
public class LibraryThreeView extends BaseLibraryView {

    /**
     * Outer container; initViews gives it the white rounded day background.
     */
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    /**
     * Created in initViews; updateFrame and onItemClick assume it already exists.
     */
    private LibraryAdapter adapter;

    public LibraryThreeView(Context context, String page,LibraryFrame frame, int channelId, String channelName,OnJumpListener listener) {
        super(context,page, frame, channelId, channelName,listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_three;
    }

    @Override
    protected void initViews() {
        // Scroll gestures on the grid are not dispatched as nested scrolls, so an enclosing
        // scroller keeps control.
        rvList.setNestedScrollingEnabled(false);
        adapter = new LibraryAdapter(getContext(), 9);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.setAdapter(adapter);
        if (frame != null && frame.getRecommendContentList() != null) {
            adapter.setList(frame.getRecommendContentList());
        }
        adapter.setOnItemClickListener(this::onItemClick);
        // A change duration of zero makes items refreshed by setList redraw at once instead of
        // cross-fading.
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // The rvList check skips updates that arrive before the views are bound, which is also
        // before the adapter exists.
        if (frame != null && rvList != null) {
            this.frame = frame;
            adapter.setList(frame.getRecommendContentList());
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (jumpListener != null) {
            // Reads from the field this.adapter, not the parameter, so the item comes from the
            // grid's own adapter at tapped position i.
            jumpListener.onJump(this.adapter.getItem(i), frame);
        }
    }
}
