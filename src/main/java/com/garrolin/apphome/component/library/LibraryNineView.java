/*
 * Shows a frame's recommended content as a three-column grid under a title bar inside a white
 * card, passing taps and the current frame to the jump listener. The title's more control asks for
 * content for the frame's region. On reply, the grid is replaced by what pickRandomItems returns
 * for the reply's items and the item count at that time. updateFrame swaps the frame and items,
 * and later taps and requests then use that frame.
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
import com.garrolin.apphome.server.HomeApi;
import com.garrolin.apphome.server.entity.result.MoreResult;
import com.garrolin.apphome.server.request.MoreRequest;
import com.garrolin.apphome.ui.adapter.LibraryAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.home.LibraryFrame;

import rx.RxSchedulers;

/**
 * 九宫格
 */
public class LibraryNineView extends BaseLibraryView {
    @BindView(R2.id.view_title)
    LibraryTitleView viewTitle;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    private LibraryAdapter adapter;

    public LibraryNineView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected void initViews() {
        rvList.setNestedScrollingEnabled(false);
        adapter = new LibraryAdapter(getContext(), 3);
        // Three spans make three columns, so nine items fill three full rows.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.setAdapter(adapter);
        viewTitle.bindFrameWithoutGuess(frame,page,channelId,channelName);
        // When the frame or its list is null, the grid stays empty.
        if (frame != null && frame.getRecommendContentList() != null)
            adapter.setList(frame.getRecommendContentList());
        adapter.setOnItemClickListener(this::onItemClick);

        if (rvList.getItemAnimator() != null) {
            // With zero change duration, whole-list swaps redraw without animation. The guard
            // covers a removed animator.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);
        // The more control is found inside the title view, whose layout holds it.
        viewTitle.findViewById(R.id.ll_more).setOnClickListener(this::onMoreClick);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // An update before binding is skipped entirely, and the frame is not stored.
        if (frame != null&&rvList!=null){
            this.frame=frame;
            adapter.setList(frame.getRecommendContentList());
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jumpListener != null)
            jumpListener.onJump(this.adapter.getItem(position), frame);
    }

    /**
     * For example, with nine items shown when the reply arrives, pickRandomItems is given the
     * reply's list and nine.
     */
    private void onMoreLoaded(MoreResult result) {
        // The count passed is the size of adapter.getData() at reply time.
        adapter.setList(pickRandomItems(result.getRecommendContentList(), adapter.getData().size()));
    }

    private void onMoreClick(View view) {
        // Without a frame there is no region id, so nothing is requested.
        if (frame == null) return;
        // The region id travels as a string with 1 and 99 as given. The subscription is stored in
        // loadDisposable from the base class, and failures are ignored.
        loadDisposable = RxUtilsKtx.Companion.create(new MoreRequest(String.valueOf(frame.getRegionId()), 1, 99), ServerManager.get().getRetrofit().create(HomeApi.class)::getMore)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onMoreLoaded,error->{
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_rec;
    }
}
