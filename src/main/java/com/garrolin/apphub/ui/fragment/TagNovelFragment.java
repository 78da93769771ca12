/*
 * Shows a paged list of books for one tag, under a header whose sort choice reloads the list from
 * page 1. The presenter answers through onNovelResult or onError, and a returned page shorter than
 * 15 items ends load-more. The fragment also tracks which book ids the user has seen. onScrolled
 * queues ids that enter a window sized from topOffset into pendingExposure. reportExposure uploads
 * them when the page is hidden, paused or re-sorted, or is reloaded by event 22.
 */
package com.garrolin.apphub.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphub.R;
import com.garrolin.apphub.component.header.TagNovelHeader;
import com.garrolin.appcommunity.ui.adapter.CollectionBookAdapter;
import com.garrolin.apphub.ui.contract.TagNovelContract;
import com.garrolin.apphub.ui.presenter.TagNovelPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.StateView;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.ArrayList;

@Route(path = "/community/tag/novel")
public class TagNovelFragment extends BasePresenterFragment<TagNovelPresenter> implements TagNovelContract.IView {

    @BindView(R.id.rvList)
    MyRecyclerView rvList;
    @BindView(R.id.stateView)
    StateView stateView;
    /**
     * These fields are filled from the route arguments under these keys. bookType is also replaced
     * by the sort chosen in the header.
     */
    @Autowired(name = "book_type")
    String bookType;
    @Autowired(name = "tagId")
    String tagId;
    @Autowired(name = "tagName")
    String tagName;

    private CollectionBookAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TagNovelHeader header;
    /**
     * Mirrors setUserVisibleHint, so exposure is reported when the page goes from visible to
     * hidden, and on pause only while it is visible.
     */
    private boolean visible = false;
    /**
     * page is the last page requested and starts at 1. topOffset is set by event 149 and stays 0
     * until then, which keeps exposure collection off.
     */
    private int page = 1, topOffset = 0;
    /**
     * visibleIds is the last window of ids seen, newIds is a scratch list, and pendingExposure
     * holds the ids waiting to be uploaded.
     */
    private ArrayList<String> visibleIds = new ArrayList<>(), newIds = new ArrayList<>(), pendingExposure = new ArrayList<>();
    /**
     * The last first-last position pair the scroll listener handled. It is emptied by
     * clearExposure, so the next scroll is processed.
     */
    private String lastRange = "";

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_tag_novel;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        adapter = new CollectionBookAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        // The header receives bookType as it stands when the views are built.
        header = new TagNovelHeader(getActivity(), bookType);
        adapter.addHeaderView(header);
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadTagNovels(tagId, page, bookType);
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            case 22:
                // Exposure is reported before the reload, so ids from the old list are not lost
                // when it is replaced.
                reportExposure();
                page = 1;
                getPresenter().loadTagNovels(tagId, page, bookType);
                break;
            case 149:
                // Example: data of 1000px at density 3 gives 1000 - 168 = 832, and onScrolled then
                // gets hCount = 832 / 378 = 2.
                topOffset = (int) event.getData() - SizeUtils.dp2px(56f);
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(this::openItem);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        header.setOnTagNovelSortListener(this::changeSort);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These are adapter positions, which count the header, hence the subtraction of
                // getHeaderLayoutCount below.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                int hCount = 0;
                if (topOffset > 0) {
                    // hCount is how many 126dp rows fit in topOffset. The window then covers
                    // hCount + 1 items from start.
                    hCount = topOffset / SizeUtils.dp2px(126f);
                }
                String range = first + "-" + last;
                // Collect ids that newly came into view since the last recorded range
                if (!TextUtils.equals(lastRange, range) && hCount > 0) {
                    lastRange = range;
                    int start = Math.max(0, first - adapter.getHeaderLayoutCount());
                    // On the first pass, the whole window counts as newly seen.
                    if (visibleIds.isEmpty() && first >= 0) {
                        for (int i = start; i <= start + hCount; i++) {
                            if (i < adapter.getData().size())
                                visibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                        }
                        newIds.addAll(visibleIds);
                        pendingExposure.addAll(visibleIds);
                    } else {
                        newIds.clear();
                        for (int i = start; i <= start + hCount; i++) {
                            if (i < adapter.getData().size())
                                newIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                        }
                        // Example: a previous window of A, B, C and a current one of B, C, D leave
                        // only D in newIds, and D is queued. Both lists then hold B, C, D. An id
                        // that leaves the window and comes back is queued again.
                        ArrayList<String> oldIds = new ArrayList<>(newIds);
                        newIds.removeAll(visibleIds);
                        pendingExposure.addAll(newIds);
                        visibleIds = new ArrayList<>(oldIds);
                        newIds = new ArrayList<>(oldIds);
                    }
                }
            }
        });
    }

    private void openItem(BaseQuickAdapter adapter, View view, int position) {
        NovelFrame novel = this.adapter.getItem(position);
        if (novel != null) {
            // Manga items and novels go to different detail routes, and tagName is passed as the
            // source title.
            ARouter.getInstance().build(novel.isManga() ? "/read/manga/detail" : "/read/novel")
                    .withString("novel_id", String.valueOf(this.adapter.getItem(position).getBookId()))
                    .withString("page_from", "标签页")
                    .withString("title_from", tagName)
                    .withString("expPosition", "6")
                    .navigation();
        }
    }

    private void loadMore() {
        // page is advanced before the request; onNovelResult and onError step it back when that
        // page is empty or fails.
        page++;
        getPresenter().loadTagNovels(tagId, page, bookType);
    }

    private void changeSort(String sort) {
        // Pending ids are uploaded before bookType and page are reset, since the new sort replaces
        // the list.
        reportExposure();
        bookType = sort;
        page = 1;
        getPresenter().loadTagNovels(tagId, page, bookType);
    }


    @Override
    public void onNovelResult(ArrayList<NovelFrame> list) {
        stateView.hide();
        // Page 1 replaces the whole list, while later pages are appended.
        if (page == 1) {
            if (list.isEmpty()) {
                adapter.setList(new ArrayList<>());
                // Passing true hides the end footer, because the empty state is shown instead.
                adapter.getLoadMoreModule().loadMoreEnd(true);
                stateView.showEmpty();
            } else {
                adapter.setList(list);
                // Fewer than 15 items means there is no further page. For example, 12 items ends
                // load-more, while 15 keeps it open.
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (list.isEmpty()) {
                // An empty later page steps page back, so it still names the last page that had
                // data.
                page--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                if (list.size() < 15) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A first-page failure shows the error state; a later-page failure marks load-more failed,
        // so the same page can be asked again.
        if (page == 1) {
            stateView.showError(e);
        } else {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A report goes out only on a change from visible to hidden; the new state is then stored.
        if (visible && !isVisibleToUser) {
            reportExposure();
        }
        visible = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when the page is not visible, since its ids were already reported when it was
        // hidden.
        if (visible) {
            reportExposure();
        }
    }

    private void clearExposure() {
        // Resets all tracking, including lastRange, so the next scroll starts a fresh window.
        pendingExposure.clear();
        newIds.clear();
        visibleIds.clear();
        lastRange = "";
    }

    // Uploads the ids shown to the user; falls back to the current screen when nothing was collected
    private void reportExposure() {
        // The fallback needs valid positions and hCount > 0. It skips ids of 0 or less and also
        // adds the ids to visibleIds.
        if (pendingExposure.isEmpty() && adapter.getData().size() > 0) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            int hCount = 0;
            if (topOffset > 0) {
                hCount = topOffset / SizeUtils.dp2px(126f);
            }
            int start = Math.max(0, first - adapter.getHeaderLayoutCount());
            if (last > 0 && first >= 0 && hCount > 0) {
                for (int i = start; i <= start + hCount; i++) {
                    if (i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0)
                        visibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                }
                pendingExposure.addAll(visibleIds);
            }
        }
        if (!pendingExposure.isEmpty()) {
            // Uploads with the same value "6" that openItem passes as expPosition, and hands
            // clearExposure over as the callback.
            ExposeManager.getInstance().uploadExpose(pendingExposure, "6", this::clearExposure);
        }
    }

}
