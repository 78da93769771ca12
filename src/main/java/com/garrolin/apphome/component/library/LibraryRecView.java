/*
 * Shows a recommendation section as a four-column grid filled directly from the frame's list. A
 * frame whose regionId is 0 is treated differently. Its taps open the novel reader route instead
 * of going to the jump listener, and its more link fetches several lists that ShuffleConsumer
 * mixes into the grid. For other regions, the more link fetches the region's content and refills
 * the grid with random picks of the same size. updateFrame swaps in a new frame and its list.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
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
 * 推荐区：regionId 为 0 时从多个列表随机取样
 */
public class LibraryRecView extends BaseLibraryView {

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.view_title)
    LibraryTitleView viewTitle;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;

    /**
     * Package-private so ShuffleConsumer can set the grid's data directly; it is assigned in
     * initViews.
     */
    LibraryAdapter adapter;

    public LibraryRecView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_rec;
    }

    @Override
    protected void initViews() {
        rvList.setNestedScrollingEnabled(false);
        // The adapter gets 12 when regionId is 0 and 2 for any other region, while the grid has 4
        // columns either way.
        if (frame.getRegionId() == 0) {
            adapter = new LibraryAdapter(getContext(), 12);
        } else {
            adapter = new LibraryAdapter(getContext(), 2);
        }
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.setAdapter(adapter);

        viewTitle.bindFrameWithoutGuess(frame, page, channelId, channelName);

        if (frame != null && frame.getRecommendContentList() != null) {
            adapter.setList(frame.getRecommendContentList());
        }

        adapter.setOnItemClickListener(this::onItemClick);
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);

        viewTitle.findViewById(R.id.ll_more).setOnClickListener(this::onMoreClick);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        if (frame == null || rvList == null) return;
        this.frame = frame;
        // Replaces the grid with the new frame's list; the title view is not rebound here.
        adapter.setList(frame.getRecommendContentList());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // regionId is read from the current frame at tap time, so an updateFrame that changes it
        // also changes where taps lead.
        if (frame.getRegionId() == 0) {
            // Opens the reader route with the tapped item's book id as a string plus fixed page,
            // position and title extras, without calling jumpListener.
            ARouter.getInstance().build("/read/novel")
                    .withString("novel_id", String.valueOf(this.adapter.getItem(position).getBookId()))
                    .withString("page_from", "书城")
                    .withString("expPosition", "1")
                    .withString("title_from", "为您推荐")
                    .navigation();
        } else if (jumpListener != null) {
            jumpListener.onJump(this.adapter.getItem(position), frame);
        }
    }

    private void onMoreClick(View view) {
        if (frame == null) return;
        if (frame.getRegionId() == 0) {
            // regionId 0 only: the multi-list response is shuffled and applied by ShuffleConsumer,
            // and this subscription is held in refreshDisposable rather than loadDisposable.
            refreshDisposable = RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(HomeApi.class)::typeVarious)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new ShuffleConsumer(this), LibraryRecView::onError);
        } else {
            // Other regions send the same request as the other library sections: the region id as
            // a string with the fixed values 1 and 99.
            loadDisposable = RxUtilsKtx.Companion.create(new MoreRequest(String.valueOf(frame.getRegionId()), 1, 99),
                            ServerManager.get().getRetrofit().create(HomeApi.class)::getMore)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(this::onMoreLoaded, LibraryRecView::onLoadError);
        }
    }

    private void onMoreLoaded(MoreResult result) throws Throwable {
        // Asks for as many picks as the grid now shows, so an 8-item grid gets 8 random items to
        // replace its contents.
        List<LibraryItem> picks = pickRandomItems(result.getRecommendContentList(), adapter.getData().size());
        adapter.setList(picks);
    }

    private static void onError(Throwable error) throws Throwable {
        // 加载失败时不做处理
    }

    private static void onLoadError(Throwable error) throws Throwable {
        // 加载失败时不做处理
    }

}
