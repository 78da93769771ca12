/*
 * Shows a frame's recommended content as a two-column grid inside a white card and forwards item
 * taps to the jump listener. initViews fills the grid from the frame it was built with.
 * updateFrame later swaps in another frame's items, and a tap passes the tapped item along with
 * whichever frame is current.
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
 * 金刚区
 */
public class LibraryGridView extends BaseLibraryView {

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    private LibraryAdapter adapter;

    public LibraryGridView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected void initViews() {
        rvList.setNestedScrollingEnabled(false);
        adapter = new LibraryAdapter(getContext(), 7);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(adapter);
        // A null frame or null list leaves the grid empty rather than handing null to the adapter.
        if (frame != null && frame.getRecommendContentList() != null)
        adapter.setList(frame.getRecommendContentList());

        adapter.setOnItemClickListener(this::onItemClick);

        if (rvList.getItemAnimator() != null) {
            // A zero change duration makes items replaced by setList redraw at once, with no
            // change animation. The null check covers a list whose animator was removed.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // The bound views are null until binding runs, so an update that arrives earlier is
        // dropped and its frame is not stored.
        if (frame != null&&rvList!=null){
            this.frame=frame;
            adapter.setList(frame.getRecommendContentList());
        }
    }

    /**
     * The parameter shadows the field, which is why the body names this.adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jumpListener != null)
            jumpListener.onJump(this.adapter.getItem(position), frame);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_grid;
    }
}
