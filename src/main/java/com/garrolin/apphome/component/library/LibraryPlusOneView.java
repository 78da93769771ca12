/*
 * Shows a library section as one large featured poster, with title, notes and author, above a
 * three-column grid of further items. In initViews, updateFrame and onMoreLoaded, item 0 of a
 * non-empty list fills the poster and every later item goes into gridItems, which is then handed
 * to the grid adapter. Tapping the poster jumps with the frame's first item, and tapping a cell
 * jumps with that cell's item. The title's more link fetches the region's content and redraws both
 * poster and grid from random picks.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.MyImageView;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import rx.RxSchedulers;

/**
 * PlusOne：精选大图区 + 下方3列推荐内容
 */
public class LibraryPlusOneView extends BaseLibraryView {

    @BindView(R2.id.rl_content)
    LinearLayout rlContent;
    @BindView(R2.id.ll_one)
    LinearLayout llOne;
    @BindView(R2.id.iv_poster)
    MyImageView ivPoster;
    @BindView(R2.id.tv_book)
    TextView tvBook;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_tag)
    TextView tvTag;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.view_title)
    LibraryTitleView viewTitle;

    /**
     * Grid adapter whose data is gridItems, so it holds the items after the first of whichever
     * list last filled the view.
     */
    private LibraryAdapter adapter;
    /**
     * Reused buffer for items at index 1 and up; updateFrame and onMoreLoaded clear it before each
     * non-empty refill so entries from an earlier list do not remain.
     */
    private List<LibraryItem> gridItems = new ArrayList<>();

    public LibraryPlusOneView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_plus_one;
    }

    @Override
    protected void initViews() {
        // Nested scrolling is off so the enclosing scrolling page handles scroll gestures instead
        // of this inner grid.
        rvList.setNestedScrollingEnabled(false);
        // The value 3 is passed to LibraryAdapter as given; the grid below is also 3 columns wide.
        adapter = new LibraryAdapter(getContext(), 3);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.setAdapter(adapter);

        // Poster 宽度：(screenWidth - 78dp) / 3
        android.view.ViewGroup.LayoutParams lp = ivPoster.getLayoutParams();
        // For a 1080 px screen at density 3, 78dp is 234 px, so the width is (1080 - 234) / 3 =
        // 282 px, with integer division dropping any remainder.
        lp.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(78f)) / 3;
        ivPoster.setLayoutParams(lp);

        // 容器高度 = poster 宽度 * 132/99
        android.view.ViewGroup.LayoutParams lpContent = rlContent.getLayoutParams();
        // The width is recomputed here rather than read back from lp, and the multiply runs before
        // the divide: 282 * 132 / 99 = 376 px for the example above.
        lpContent.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(78f)) / 3) * 132 / 99;
        rlContent.setLayoutParams(lpContent);

        viewTitle.bindFrameWithoutGuess(frame, page, channelId, channelName);

        // With a null frame or a null list, the poster and grid keep their layout defaults.
        if (frame != null && frame.getRecommendContentList() != null) {
            List<LibraryItem> list = frame.getRecommendContentList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Index 0 fills the poster, loading its image with the value 8 passed to
                    // loadPoster, and the tag label is hidden.
                    if (i == 0) {
                        tvBook.setText(list.get(0).getContentName());
                        tvDesc.setText(list.get(0).getNotes());
                        tvInfo.setText(list.get(0).getAuthorName());
                        ImageLoader.with(getContext()).loadPoster(list.get(0).getImgUrl(), 8).into(ivPoster);
                        tvTag.setVisibility(View.GONE);
                    } else {
                        gridItems.add(list.get(i));
                    }
                }
            }
            // This runs even when the list is empty, so the grid then receives the empty gridItems.
            adapter.setList(gridItems);
        }

        adapter.setOnItemClickListener(this::onItemClick);
        if (rvList.getItemAnimator() != null) {
            // A zero change duration makes cells refreshed by setList redraw without the change
            // animation.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        llContent.setBackgroundResource(R.drawable.bg_white_8_day);

        // The more link sits inside the title view, so it is looked up by id there rather than
        // bound in this class.
        viewTitle.findViewById(R.id.ll_more).setOnClickListener(this::onMoreClick);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // Nothing happens while the views are not bound yet (rvList is still null) or when the
        // frame is null.
        if (frame == null || rvList == null) return;
        // The frame is stored even if its list is null, so later poster taps and more loads use
        // the new frame.
        this.frame = frame;
        if (frame.getRecommendContentList() == null) return;
        List<LibraryItem> list = frame.getRecommendContentList();
        // gridItems is cleared only for a non-empty list. An empty list keeps the previous poster and
        // passes the old grid items again.
        if (list.size() > 0) {
            gridItems.clear();
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    tvBook.setText(list.get(0).getContentName());
                    tvDesc.setText(list.get(0).getNotes());
                    tvInfo.setText(list.get(0).getAuthorName());
                    ImageLoader.with(getContext()).loadPoster(list.get(0).getImgUrl(), 8).into(ivPoster);
                    tvTag.setVisibility(View.GONE);
                } else {
                    gridItems.add(list.get(i));
                }
            }
        }
        adapter.setList(gridItems);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (jumpListener != null) {
            // The click parameter shadows the field, so this.adapter names the field. position
            // indexes gridItems, so cell 0 is the second item of the list that last filled the
            // view.
            jumpListener.onJump(this.adapter.getItem(position), frame);
        }
    }

    private void onMoreClick(View view) {
        if (frame == null) return;
        // Requests the region's content with the region id as a string and the fixed values 1 and
        // 99; the subscription goes into the base view's loadDisposable.
        loadDisposable = RxUtilsKtx.Companion.create(new MoreRequest(String.valueOf(frame.getRegionId()), 1, 99),
                        ServerManager.get().getRetrofit().create(HomeApi.class)::getMore)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onMoreLoaded, LibraryPlusOneView::onError);
    }

    private void onMoreLoaded(MoreResult result) throws Throwable {
        // 第一项用于精选大图，其余填入三列网格
        int allCount = adapter.getData().size() + 1;
        // Asks for one more pick than the grid now shows: with 5 grid items it asks for 6, the
        // poster gets pick 0 and the grid gets picks 1 to 5.
        List<LibraryItem> picks = pickRandomItems(result.getRecommendContentList(), allCount);
        // An empty pick list leaves the poster and gridItems as they were, though the adapter is
        // still handed gridItems below.
        if (picks.size() > 0) {
            gridItems.clear();
            for (int i = 0; i < picks.size(); i++) {
                if (i == 0) {
                    tvBook.setText(picks.get(0).getContentName());
                    tvDesc.setText(picks.get(0).getNotes());
                    tvInfo.setText(picks.get(0).getAuthorName());
                    ImageLoader.with(getContext()).loadPoster(picks.get(0).getImgUrl(), 8).into(ivPoster);
                    // pickRandomItems has put the picks in frame, so the poster is its first item.
                    tvTag.setVisibility(View.GONE);
                } else {
                    gridItems.add(picks.get(i));
                }
            }
        }
        adapter.setList(gridItems);
    }

    private static void onError(Throwable error) throws Throwable {
        // 加载失败时不做处理
    }

    @OnClick(R2.id.ll_one)
    public void onClick(View v) {
        if (v.getId() == R.id.ll_one) {
            // The frame's first item is the poster shown, also after onMoreLoaded.
            if (jumpListener != null && frame != null && frame.getRecommendContentList() != null
                    && !frame.getRecommendContentList().isEmpty()) {
                // The jump is skipped when jumpListener or the frame is null, or when the frame's
                // list is null or empty.
                jumpListener.onJump(frame.getRecommendContentList().get(0), frame);
            }
        }
    }
}
