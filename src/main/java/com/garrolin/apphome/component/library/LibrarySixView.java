/*
 * Shows a library section as a two-column grid taken directly from the frame's content list. The
 * title view is bound to the frame, and a tap on a cell passes that item and the frame to the jump
 * listener. The title's more link fetches the region's content and replaces the grid with random
 * picks matching its current size. updateFrame swaps in a new frame and list without rebuilding
 * the views.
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
import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.List;

import rx.RxSchedulers;

/**
 * 6本布局（Six）：双列
 */
public class LibrarySixView extends BaseLibraryView {

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.view_title)
    LibraryTitleView viewTitle;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    private LibraryAdapter adapter;

    public LibrarySixView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_six;
    }

    @Override
    protected void initViews() {
        viewTitle.bindFrameWithoutGuess(frame, page, channelId, channelName);

        // Nested scrolling is off so the outer page, not this grid, handles scroll gestures.
        rvList.setNestedScrollingEnabled(false);
        // The value 8 is passed to LibraryAdapter as given; the grid has 2 columns, so 6 items
        // make three rows.
        adapter = new LibraryAdapter(getContext(), 8);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(adapter);

        if (frame != null && frame.getRecommendContentList() != null) {
            adapter.setList(frame.getRecommendContentList());
        }

        adapter.setOnItemClickListener(this::onItemClick);
        if (rvList.getItemAnimator() != null) {
            // A zero change duration makes refreshed cells swap without the change animation.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);

        viewTitle.findViewById(R.id.ll_more).setOnClickListener(this::onMoreClick);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // Does nothing before the views are bound or when the frame is null.
        if (frame == null || rvList == null) return;
        this.frame = frame;
        adapter.setList(frame.getRecommendContentList());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jumpListener != null) {
            // position indexes the adapter's current data, which after a more load holds random
            // picks rather than the frame's own list.
            jumpListener.onJump(this.adapter.getItem(position), frame);
        }
    }

    private void onMoreClick(View view) {
        if (frame == null) return;
        // The result arrives in onMoreLoaded, and the subscription is held in the base view's
        // loadDisposable.
        loadDisposable = RxUtilsKtx.Companion.create(new MoreRequest(String.valueOf(frame.getRegionId()), 1, 99),
                        ServerManager.get().getRetrofit().create(HomeApi.class)::getMore)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onMoreLoaded, LibrarySixView::onError);
    }

    private void onMoreLoaded(MoreResult result) throws Throwable {
        // Asks for as many picks as the grid now shows: a grid of 6 asks for 6, so the section
        // keeps its size.
        List<LibraryItem> picks = pickRandomItems(result.getRecommendContentList(), adapter.getData().size());
        adapter.setList(picks);
    }

    private static void onError(Throwable error) throws Throwable {
        // 加载失败时不做处理
    }
}
