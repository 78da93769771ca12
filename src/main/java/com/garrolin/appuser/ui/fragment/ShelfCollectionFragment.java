/*
 * Shows the user's book lists in a paged RecyclerView that can switch between a vertical list and
 * a 3-column grid. Every load goes through the presenter's loadCollections with the current
 * collect flag and the page counter, and the presenter answers through onResult or
 * onCollectionError. The page counter is shared state: header toggles, refresh events and the
 * error header reset it to 1, load-more raises it, and the result and error callbacks lower it
 * again when a later page comes back empty or fails.
 */
package com.garrolin.appuser.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.component.header.CollectionHeader;
import com.garrolin.appuser.component.header.ShelfErrorHeader;
import com.garrolin.appuser.ui.adapter.ShelfCollectionAdapter;
import com.garrolin.appuser.ui.adapter.deco.ShellDecoration;
import com.garrolin.appuser.ui.contract.ShelfCollectionContract;
import com.garrolin.appuser.ui.presenter.ShelfCollectionPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.helper.manager.UserPermissionChecker;
import com.garrolin.libservice.server.entity.community.CollectionList;

import eventbus.EventBusHelper;

import java.util.ArrayList;

import app.state.AppSettings;

/**
 * Description:我的书单
 */
@Route(path = "/user/fragment/shelf_collection")
public class ShelfCollectionFragment extends BasePresenterFragment<ShelfCollectionPresenter> implements ShelfCollectionContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    /**
     * Holds the collect toggle and the create or browse actions; it is put back at the top of the
     * list on every successful result, replacing the error header.
     */
    private CollectionHeader header;
    private ShelfCollectionAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private ShellDecoration shellDecoration;
    private ShelfErrorHeader errorHeader;
    /**
     * Filter sent with every load; only the header's toggle changes it, so reloads from events or
     * from the error header keep the current filter.
     */
    private boolean isCollect = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_shelf_collection;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadCollections(isCollect, page);
    }

    @Override
    protected void initListeners() {
        // header and adapter are created in initViews, so this must run after it or these calls
        // hit null.
        super.initListeners();
        header.setOnCollectionListener(new CollectionHeader.OnCollectionListener() {
            @Override
            public void onCollect(boolean collect) {
                isCollect = collect;
                // Resetting to page 1 makes onResult replace the list instead of appending to it.
                page = 1;
                getPresenter().loadCollections(collect, page);
            }

            @Override
            public void onCollection(boolean create) {
                if (create) {
                    // Creating a list first passes the permission check with the host activity; if
                    // the check fails, nothing navigates.
                    if (UserPermissionChecker.getInstance().checkAccess(getActivity())) {
                        ARouter.getInstance().build("/community/collection")
                                .navigation();
                    }
                } else {
                    ARouter.getInstance().build("/community/collection/repo")
                            .navigation();
                }
            }
        });
        adapter.setOnItemClickListener(this::onCollectionItemClick);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
    }

    @Override
    protected void initViews() {
        header = new CollectionHeader(getActivity());
        adapter = new ShelfCollectionAdapter(getActivity());
        shellDecoration = new ShellDecoration();
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Applied before the adapter is attached; the adapter is already non-null here, so the
        // guard in setListLayout lets the layout through.
        setListLayout(AppSettings.getInstance().isShellVertical());
        rvList.setAdapter(adapter);
        // A change duration of 0 makes item updates redraw without the change animation.
        if(rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
        // Its retry callback restarts from page 1 with the current filter.
        errorHeader = new ShelfErrorHeader(getActivity(), this::reloadPage);
    }

    @Override
    protected void handleEvent(Event event) {
        switch (event.getCode()) {
            case 51:
                // Code 51 carries an int position, and only position 0 scrolls to the top and
                // reloads; null or non-int data throws here and the event is ignored.
                try {
                    int position = (int) event.getData();
                    if(position == 0) {
                        this.rvList.smoothScrollToPosition(0);
                        this.page = 1;
                        getPresenter().loadCollections(isCollect, page);
                    }
                } catch (Exception ignored) {}
                break;
            case 113:
            case 118:
            case 119:
                // Each of these codes reloads the first page with the current filter.
                this.page = 1;
                getPresenter().loadCollections(isCollect, page);
                break;
            case 114:
                setListLayout(AppSettings.getInstance().isShellVertical());
                break;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onResult(ArrayList<CollectionList> collections) {
        // Event 117 is posted on success and on error alike, so listeners hear of every finished
        // load.
        EventBusHelper.post(new Event<>(117));
        adapter.removeAllHeaderView();
        adapter.addHeaderView(header);
        header.showEmpty(false);
        if (page == 1) {
            if (collections.isEmpty()) {
                adapter.setList(new ArrayList<>());
                // Passing true ends load-more for an empty first page, and the header then shows
                // its empty state.
                adapter.getLoadMoreModule().loadMoreEnd(true);
                header.showEmpty(true);
            } else {
                adapter.setList(collections);
                // A batch under 20 is treated as the last page: 12 items end load-more, while
                // exactly 20 let another page be requested.
                if (collections.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            if (collections.isEmpty()) {
                // loadNextPage already raised the counter, so stepping it back means an empty page
                // 3 leaves page at 2, the last page that had data.
                page--;
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(collections);
                if (collections.size() < 20) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onCollectionError(Throwable e) {
        EventBusHelper.post(new Event<>(117));
        if (e != null) {
            ToastUtils.showShort(e.getMessage());
        }
        // The error header appears only when nothing is listed yet. When items are already shown,
        // the items stay and a failed next page is marked failed. A null e skips the toast.
        if (adapter.getData().isEmpty()) {
            adapter.removeAllHeaderView();
            adapter.setList(new ArrayList<>());
            adapter.setHeaderView(errorHeader);
            errorHeader.setError(e);
        } else if (page > 1) {
            // Rolling back lets a retry ask for the same page: page 3 fails, page drops to 2, and
            // the next load-more raises it to 3 again.
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 书单点击事件
     */
    private void onCollectionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter shadows the field, so this.adapter is used to read the clicked item; its
        // list id is sent as collection_id.
        ARouter.getInstance().build("/community/collection/detail")
                .withInt("collection_id", this.adapter.getItem(position).getListId()).navigation();
    }

    /**
     * 加载下一页书单
     */
    private void loadNextPage() {
        // Incremented before the request; onResult and onCollectionError undo this when the page
        // is empty or fails.
        page++;
        getPresenter().loadCollections(isCollect, page);
    }

    /**
     * 重新加载
     */
    private void reloadPage() {
        page = 1;
        getPresenter().loadCollections(isCollect, page);
    }

    /**
     * 设置列表方式
     */
    private void setListLayout(boolean vertical) {
        // Does nothing until initViews has created the adapter.
        if(adapter != null) {
            if (vertical) {
                // A new linear manager is made on each switch, while the single grid manager is
                // reused; the item decoration is used only in grid mode.
                this.rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                adapter.setViewType(ShelfCollectionAdapter.VIEW_TYPE_VERTICAL);
                rvList.removeItemDecoration(shellDecoration);
            } else {
                this.rvList.setLayoutManager(gridLayoutManager);
                adapter.setViewType(ShelfCollectionAdapter.VIEW_TYPE_GRID);
                rvList.addItemDecoration(shellDecoration);
            }
        }
    }
}
