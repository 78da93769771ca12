/*
 * Shows the user's bookshelf as a vertical list or a 3-column grid fed by ShelfPresenter, whose
 * results arrive through the ShelfContract.IView callbacks below; most successful edits end by
 * calling loadShell again. Taps on items open books, groups or the add action. The option icon
 * opens a manage dialog whose callback classes reach into the package-private fields
 * downloadDialog, groups, selectedShelves and downloading. EventBus events trigger reloads and
 * layout switches. While the list scrolls, visible book ids are queued in pendingExposeIds, and
 * reportExposure uploads them on refresh, pause or hide, clearing the tracking state once the
 * upload succeeds.
 */
package com.garrolin.appuser.ui.fragment;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.appuser.R;
import com.garrolin.appuser.component.header.ShelfErrorHeader;
import com.garrolin.appuser.component.header.ShelfHeader;
import com.garrolin.appuser.manager.ShelfManager;
import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.ReadTime;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.adapter.ShelfAdapter;
import com.garrolin.appuser.ui.adapter.deco.ShellDecoration;
import com.garrolin.appuser.ui.contract.ShelfContract;
import com.garrolin.appuser.ui.dialog.GroupManageDialog;
import com.garrolin.appuser.ui.dialog.GroupNewDialog;
import com.garrolin.appuser.ui.dialog.ShelfGroupDialog;
import com.garrolin.appuser.ui.dialog.ShelfManageDialog;
import com.garrolin.appuser.ui.dialog.ShelfOptionDialog;
import com.garrolin.appuser.ui.presenter.ShelfPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.ui.dialog.DownloadDialog;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import java.util.ArrayList;
import java.util.List;

import app.state.AppSettings;
import app.state.UserSession;

import eventbus.EventBusHelper;

import util.IdJoiner;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter so it can be built from its path.
 */
@Route(path = "/user/fragment/shelf")
public class ShellFragment extends BasePresenterFragment<ShelfPresenter> implements ShelfContract.IView {
    @BindView(R.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R.id.mFreshView)
    MyRefreshLayout mFreshView;
    @BindView(R.id.ll_read)
    LinearLayout llRead;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.view_dot)
    View viewDot;

    /**
     * Both layout managers are built once in setupViews and swapped by switchLayout; onScrolled
     * and reportExposure each pick the one that matches the AppSettings flag.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ShellDecoration decoration;
    private ShelfAdapter adapter;
    private ShelfHeader header;
    private ShelfErrorHeader errorHeader;
    /**
     * Trailing add entry, created once in onResume and appended by onShelf to every non-empty
     * list.
     */
    private Shelf addShelf;

    /**
     * Set by ShelfManageCallback.onDownload and dismissed by showDownloadedToast or
     * showEmptyChapterToast if it is still showing.
     */
    DownloadDialog downloadDialog;
    /**
     * Group cache filled by onGroups. Null means not loaded yet, which
     * ShelfManageCallback.onRemove treats as a cue to fetch; onNewGroup resets it to null before
     * reloading.
     */
    ArrayList<Group> groups;
    /**
     * Shared selection that the callback classes clear and refill with a single shelf before top,
     * delete or group actions; onGroups reads it to build the group picker.
     */
    ArrayList<Shelf> selectedShelves = new ArrayList<>();

    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * dp2px returns whole pixels, and the product is divided as an int before it becomes a float:
     * at density 3, 64 dp is 192 px, 192 * 4 = 768, and 768 / 5 = 153.
     */
    private float giftOffset = SizeUtils.dp2px(64) * 4 / 5;
    /**
     * 滚动状态，0为静止，2为滚动中
     */
    private int scrollState = 0;
    /**
     * Set true in onShelfItemClick before the chapter list is opened, and cleared by
     * ChapterDownloadListener on start and on end; while it is true, further book taps are
     * ignored.
     */
    boolean downloading = false;

    /*--上报曝光所需数据--*/

    private ArrayList<String> newVisibleIds = new ArrayList<>();
    /**
     * Book ids seen in the last scan. newVisibleIds holds the current scan's ids, and
     * pendingExposeIds holds the ids queued for upload, which can include an id again after it
     * scrolls out and back in.
     */
    private ArrayList<String> visibleIds = new ArrayList<>();
    private ArrayList<String> pendingExposeIds = new ArrayList<>();
    /**
     * 会根据状态不同，显示不同动画
     *
     * @param isShow 滑动true
     */
    private void playGiftAnimation(boolean isShow) {
        // Called only when the scroll state changes, so each fling slides the gift view once each
        // way.
        if (isShow) {
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    private void setupViews() {
        header = new ShelfHeader(getActivity());
        decoration = new ShellDecoration();
        adapter = new ShelfAdapter(getActivity(), false);
        // Position 0 spans all 3 columns, and every other position takes one column. Once onShelf
        // or onShelfError installs a header, the header sits at position 0.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                return 1;
            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Chooses the manager from the saved setting, so it must run after both managers and the
        // decoration exist; its adapter null check passes because the adapter is created above.
        switchLayout(AppSettings.getInstance().isShellVertical());
        rvList.setAdapter(adapter);
        if (rvList.getItemAnimator() != null) {
            // A change duration of 0 makes item updates redraw at once, without the change
            // cross-fade.
            rvList.getItemAnimator().setChangeDuration(0);
        }
        // Only the option icon reports child clicks, and onShelfItemChildClick handles them.
        adapter.addChildClickViewIds(R.id.iv_option);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_shell;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The retry header calls retryLoad, which runs loadShell(false).
        errorHeader = new ShelfErrorHeader(getActivity(), this::retryLoad);
        // Hide moves the gift view from giftOffset back to 1 px and show moves it from 1 px out to
        // giftOffset, both over 200 ms with no repeat.
        hideAnimator = ObjectAnimator.ofFloat(rlGift, "translationX", giftOffset, 1);
        showAnimator = ObjectAnimator.ofFloat(rlGift, "translationX", 1, giftOffset);
        hideAnimator.setRepeatCount(0);
        showAnimator.setRepeatCount(0);
        showAnimator.setDuration(200);
        hideAnimator.setDuration(200);
        ShelfManager.getInstance().init();
        setupViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Groups are fetched up front with false, so the cache is usually filled before
        // ShelfManageCallback.onRemove needs it.
        getPresenter().loadGroups(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mFreshView.setOnRefreshListener(this::refreshShelf);
        // 点击书架列表
        adapter.setOnItemClickListener(this::onShelfItemClick);
        // 长按移除书架
        adapter.setOnItemLongClickListener(this::onShelfItemLongClick);
        // 点击点点点，弹出管理菜单
        adapter.setOnItemChildClickListener(this::onShelfItemChildClick);
        // A sort change ignores isSort and simply reloads the shelf; the new-group action creates
        // the group through the presenter.
        header.setOnShelfSortListener(new ShelfHeader.OnShelfSortListener() {
            @Override
            public void onSortRead(boolean isSort) {
                getPresenter().loadShell(false);
            }

            @Override
            public void onNewGroup() {
                DialogShower.showBottomDialogDefault(getActivity(), new GroupNewDialog(getActivity(), this::createGroup));
            }

            private void createGroup(String groupName) {
                getPresenter().newGroup(groupName);
            }
        });
        // 列表滚动事件
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle and settling are tracked, and dragging leaves scrollState alone. A
                // fling goes to settling (0 to 2, slide out) and then to idle (2 to 0, slide
                // back). A slow drag that ends without settling changes nothing and plays no
                // animation.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                            scrollState = RecyclerView.SCROLL_STATE_IDLE;
                            playGiftAnimation(false);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                            scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                            playGiftAnimation(true);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 防抖：同一范围不重复扫描
                int first, last;
                if (AppSettings.getInstance().isShellVertical()) {
                    first = linearLayoutManager.findFirstVisibleItemPosition();
                    last  = linearLayoutManager.findLastVisibleItemPosition();
                } else {
                    first = gridLayoutManager.findFirstVisibleItemPosition();
                    last  = gridLayoutManager.findLastVisibleItemPosition();
                }
                // The visible range as text, for example 0-5. A repeat of the previous range ends
                // the call early; reportExposure resets lastRange to empty, so the next scroll
                // always rescans.
                String currentRange = first + "-" + last;
                if (TextUtils.equals(lastRange, currentRange)) return;
                lastRange = currentRange;
                // On the first scan after a reset, every visible book id is both remembered and
                // queued. The index is shifted by adapter.getHeaderLayoutCount() and bounded by
                // adapter.getData().size(). Ids that are not positive are never collected.
                if (visibleIds.isEmpty()) {
                    // With one header and positions 0 to 5 visible, data indexes 0 to 4 are read;
                    // the max keeps the header row from producing -1.
                    for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                        if (i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0) {
                            visibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                        }
                    }
                    newVisibleIds.addAll(visibleIds);
                    pendingExposeIds.addAll(visibleIds);
                } else {
                    // Later scans diff against the previous one. newVisibleIds is rebuilt for the
                    // current range, copied, then stripped of the previous ids so that only
                    // newcomers are queued; for example, visible a, b, c followed by b, c, d
                    // queues d alone. Afterwards both lists hold the current ids.
                    newVisibleIds.clear();
                    for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                        if (i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0) {
                            newVisibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                        }
                    }
                    ArrayList<String> currentVisibleIds = new ArrayList<>(newVisibleIds);
                    newVisibleIds.removeAll(visibleIds);
                    pendingExposeIds.addAll(newVisibleIds);
                    visibleIds = new ArrayList<>(currentVisibleIds);
                    newVisibleIds = new ArrayList<>(currentVisibleIds);
                }
            }
        });
    }

    private void refreshShelf(RefreshLayout refreshLayout) {
        // 上报已看到的内容
        reportExposure();
        // The reload runs after the report, so the ids from the list on screen are queued before
        // that list is replaced; the refresh spinner stops in onShelf or onShelfError.
        getPresenter().loadShell(false);
        getPresenter().loadUserInfo();
    }

    /**
     * Order matters. A null item is ignored. The add entry posts event 6 before the click-interval
     * check, so it is never throttled. All other taps must pass that check first.
     */
    private void onShelfItemClick(BaseQuickAdapter adapter, View view, int position) {
        Shelf shelf = this.adapter.getItem(position);
        if (shelf == null) return;
        if (shelf.isBtnAdd()) {
            EventBus.getDefault().post(new Event(6));
            return;
        }
        if (!ClickIntervalManager.getInstance().isClickAllowed()) {
            return;
        }
        if (shelf.isGroup()) {
            // Groups open their page with the rack id, the name from getBookName, and the child
            // count, which is 0 when the child list is null.
            ARouter.getInstance()
                    .build("/user/group")
                    .withInt("group_id", shelf.getRackId())
                    .withString("group_name", shelf.getBookName())
                    .withInt("count", shelf.getChildList() == null ? 0 : shelf.getChildList().size())
                    .navigation();
        } else {
            // A non-group entry whose isLocal is false only gets a toast saying the book has been
            // taken down. After that, the downloading flag blocks repeat taps until
            // ChapterDownloadListener clears it.
            if (!shelf.isLocal()) {
                ToastUtils.showShort("书籍已下架");
                return;
            }
            if (downloading) return;
            getPresenter().bookClick(String.valueOf(shelf.getBookId()), "8");
            downloading = true;
            ChapterManager.getInstance().openChapterList(shelf.isManga(), shelf.isMangaJap(), String.valueOf(shelf.getBookId()),
                    shelf.getBookName(), shelf.isLocal(), true, false, new ChapterDownloadListener(this));
        }
    }

    /**
     * Always consumes the long press. The add entry and a recommended entry at position 0 do
     * nothing. Other entries open the remove page, with the index lowered by one when item 0 is
     * recommended, so position 3 becomes index 2.
     */
    private boolean onShelfItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getItem(position).isBtnAdd()) {
            // 加号部分
            return true;
        } else {
            if (position == 0 && this.adapter.getItem(position).isRec()) {
                // 推荐
                return true;
            }
            // 非推荐
            ARouter.getInstance()
                    .build("/user/shelf_remove")
                    .withInt("index", this.adapter.getItem(0).isRec() ? position - 1 : position)
                    .navigation();
        }
        return true;
    }

    /**
     * Each opening builds a new callback bound to the tapped shelf: groups get GroupManageDialog
     * with their top state, and books get ShelfManageDialog.
     */
    private void onShelfItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Shelf shelf = this.adapter.getItem(position);
        if (view.getId() == R.id.iv_option) {
            if (shelf.isGroup()) {
                DialogShower.showBottomDialogDefault(getActivity(), new GroupManageDialog(getActivity(), shelf.isTop(), new GroupManageCallback(this, shelf)));
            } else {
                DialogShower.showBottomDialogDefault(getActivity(), new ShelfManageDialog(getActivity(), shelf,  new ShelfManageCallback(this, shelf)));
            }
        }
    }

    /**
     * Closing the gift hides its row and records the close in UserSession. The sign and read-time
     * rows open the same web page. The more icon opens ShelfOptionDialog with no shadow and no
     * animation.
     */
    @OnClick({R.id.iv_close, R.id.iv_gift, R.id.rl_sign, R.id.iv_more, R.id.iv_search, R.id.ll_read})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            rlGift.setVisibility(View.GONE);
            UserSession.getInstance().closeGift();
        } else if (id == R.id.iv_gift) {
            ARouter.getInstance()
                    .build("/service/web")
                    .withString("url", "/activity_2022/new_user_gift")
                    .navigation();
        } else if (id == R.id.rl_sign || id == R.id.ll_read) {
            ARouter.getInstance()
                    .build("/service/web")
                    .withString("url", "/sign")
                    .navigation();
        } else if (id == R.id.iv_more) {
            new XPopup.Builder(getActivity())
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new ShelfOptionDialog(getActivity(), new ShelfOptionDialog.OnOptionClickListener() {
                        @Override
                        public void onLayoutClick(boolean isVertical) {
                            // Choices are saved to AppSettings before the event is posted, because
                            // handleEvent reads them back: 114 re-applies the layout and 113 reloads
                            // the shelf.
                            AppSettings.getInstance().setShellVertical(isVertical);
                            EventBusHelper.post(new Event(114));
                        }

                        @Override
                        public void onRecordClick() {
                            ARouter.getInstance().build("/user/history").navigation();
                        }

                        @Override
                        public void onSort(boolean isUpdate) {
                            AppSettings.getInstance().setShellUpdate(isUpdate);
                            EventBusHelper.post(new Event(113));
                        }

                        @Override
                        public void onMangeClick() {
                            ARouter.getInstance().build("/user/shelf_remove").navigation();
                        }
                    }))
                    .show();
        } else if (id == R.id.iv_search) {
            ARouter.getInstance()
                    .build("/home/search")
                    .withString("from", "书架")
                    .navigation();
        }
    }

    @Override
    protected void handleEvent(Event event) {
        // Codes not listed are ignored. Code 3 reloads the shelf and user info after 300 ms, and
        // codes 113 and 116 run loadShell(false).
        switch (event.getCode()) {
            case 3:
                ivDot.postDelayed(this::reloadShelf, 300);
                break;
            case 51:
                // The event data must be an int, and any cast failure is swallowed. The second
                // block runs even if the scroll or reload in the first block throws, so user info
                // still reloads for position 0.
                try {
                    int position = (int) event.getData();
                    if (position == 0) {
                        rvList.smoothScrollToPosition(0);
                        getPresenter().loadShell(true);
                    }
                } catch (Exception ignored) {

                }
                try {
                    int position = (int) event.getData();
                    if (position == 0) {
                        getPresenter().loadUserInfo();
                    }
                } catch (Exception ignored) {

                }
                break;
            case 113:
            case 116:
                getPresenter().loadShell(false);
                break;
            case 114:
                switchLayout(AppSettings.getInstance().isShellVertical());
                break;
            case 120:
                getPresenter().loadReadTime();
                break;
        }
    }

    /**
     * Runs the same two loads as refreshShelf but does not report exposure; it is run 300 ms after
     * event 3 through ivDot's handler.
     */
    private void reloadShelf() {
        getPresenter().loadShell(false);
        getPresenter().loadUserInfo();
    }

    /**
     * Grid mode adds the spacing decoration and vertical mode removes it, before the manager and
     * the adapter's view type are swapped. While adapter is still null, nothing changes.
     */
    private void switchLayout(boolean isVertical) {
        if (adapter != null) {
            if (isVertical) {
                rvList.removeItemDecoration(decoration);
                rvList.setLayoutManager(linearLayoutManager);
                adapter.setViewType(ShelfAdapter.TYPE_VERTICAL);
            } else {
                rvList.addItemDecoration(decoration);
                rvList.setLayoutManager(gridLayoutManager);
                adapter.setViewType(ShelfAdapter.TYPE_GRID);
            }
        }
    }

    /**
     * 上报已看到的内容
     */
    private void reportExposure() {
        // 当前可见未上报的
        if (pendingExposeIds.isEmpty() && this.adapter != null && this.adapter.getData().size() > 0) {
            int first, last;
            if (AppSettings.getInstance().isShellVertical()) {
                first = linearLayoutManager.findFirstVisibleItemPosition();
                last  = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                first = gridLayoutManager.findFirstVisibleItemPosition();
                last  = gridLayoutManager.findLastVisibleItemPosition();
            }
            // The current range is scanned only when nothing is queued and the list has data.
            // first must be valid and last must be above 0, so a list showing only position 0 is
            // skipped. The ids found are appended to visibleIds, and all of visibleIds is queued.
            if (last > 0 && first >= 0) {
                for (int i = Math.max(first - adapter.getHeaderLayoutCount(), 0); i <= last - adapter.getHeaderLayoutCount(); i++) {
                    if (i >= 0 && i < adapter.getData().size() && adapter.getItem(i).getBookId() > 0) {
                        visibleIds.add(String.valueOf(adapter.getItem(i).getBookId()));
                    }
                }
                pendingExposeIds.addAll(visibleIds);
            }
        }
        // Uploads everything queued. Only onSucc clears the three lists and lastRange, so until it
        // runs the ids stay queued and go out with the next report. After it runs, the next scroll
        // starts a fresh first scan.
        if (!pendingExposeIds.isEmpty()) {
            ExposeManager.getInstance().uploadExpose(pendingExposeIds, "8", new ExposeManager.OnUploadListener() {
                @Override
                public void onSucc() {
                    pendingExposeIds.clear();
                    newVisibleIds.clear();
                    visibleIds.clear();
                    lastRange = "";
                }
            });
        }
    }

    /**
     * Last scanned range in first-last form; an empty value forces the next onScrolled to scan.
     */
    private String lastRange = "";

    /**
     * Posted from onChaptersEmpty; dismisses the download dialog if it is still showing, then
     * toasts that the chapter list is empty.
     */
    private void showEmptyChapterToast() {
        if (downloadDialog != null && downloadDialog.isShow()) {
            downloadDialog.dismiss();
        }
        ToastUtils.showShort("章节列表为空");
    }

    private void showDownloadedToast() {
        if (downloadDialog != null && downloadDialog.isShow()) {
            downloadDialog.dismiss();
        }
        ToastUtils.showShort("已下载");
    }

    /**
     * Every result rebuilds the header slot with the normal header, which replaces any error
     * header. ShelfManager receives the list before the add entry is appended. An empty result
     * shows no items, not even the add entry, and puts the header in its empty state.
     */
    @Override
    public void onShelf(ArrayList<Shelf> shelfList) {
        mFreshView.finishRefresh();
        adapter.removeAllHeaderView();
        adapter.addHeaderView(header);
        ShelfManager.getInstance().updateShelf(shelfList);
        if (!shelfList.isEmpty()) {
            shelfList.add(addShelf);
            adapter.setList(shelfList);
            header.setEmpty(false);
        } else {
            adapter.setList(new ArrayList<>());
            header.setEmpty(true);
        }
        if (header != null) {
            // The header's current flag is the inverse of the saved update-sort setting.
            header.setCurrent(!AppSettings.getInstance().isShellUpdate());
        }
    }

    @Override
    public void onRemoveSucc() {
        ToastUtils.showShort("移出书架成功");
        getPresenter().loadShell(false);
        getPresenter().loadGroups(false);
    }

    @Override
    public void onRemoveError() {
        ToastUtils.showShort("移出书架失败");
    }

    /**
     * Stores its own copy of the groups, so later clears do not touch the caller's list. When
     * isNeedShelf is true and a selection exists, it opens the group picker for selectedShelves
     * with true as its flag.
     */
    @Override
    public void onGroups(ArrayList<Group> groups, boolean isNeedShelf) {
        this.groups = new ArrayList<>();
        this.groups.addAll(groups);
        if (isNeedShelf) {
            if (selectedShelves != null && !selectedShelves.isEmpty()) {
                DialogShower.showBottomDialogDefault(getActivity(), new ShelfGroupDialog(getActivity(), this.groups, selectedShelves, true, new ShelfGroupDialog.OnGroupListener() {
                    @Override
                    public void onInsertGroup(String name, ArrayList<Integer> rackIds) {
                        getPresenter().insertGroup(name, rackIds);
                    }

                    @Override
                    public void onNewGroup() {
                        DialogShower.showBottomDialogDefault(getActivity(), new GroupNewDialog(getActivity(), this::createGroup));
                    }

                    private void createGroup(String groupName) {
                        getPresenter().newGroup(groupName);
                    }
                }));
            }
        }
    }

    @Override
    public void onNewGroup() {
        ToastUtils.showShort("创建分组成功");
        if (groups != null) {
            groups.clear();
        }
        // The cache is dropped before reloading with true, so onGroups can reopen the picker for
        // the current selection, and ShelfManageCallback.onRemove fetches in the meantime instead
        // of using stale groups.
        groups = null;
        getPresenter().loadGroups(true);
        getPresenter().loadShell(false);
    }

    @Override
    public void onUpdateSucc(String name) {
        ToastUtils.showShort("修改分组成功");
        getPresenter().loadShell(false);
        getPresenter().loadGroups(false);
    }

    @Override
    public void onGroupDelete() {
        ToastUtils.showShort("解散分组成功");
        getPresenter().loadShell(false);
        getPresenter().loadGroups(false);
    }

    @Override
    public void onTopSucc() {
        ToastUtils.showShort("置顶成功");
        getPresenter().loadShell(false);
    }

    @Override
    public void onCancelTopSucc() {
        ToastUtils.showShort("取消置顶成功");
        getPresenter().loadShell(false);
    }

    /**
     * Posts through ivClose, so the dismiss and toast run 300 ms later on the main thread;
     * onChapters also calls it when nothing needs downloading.
     */
    @Override
    public void onDownload() {
        ivClose.postDelayed(this::showDownloadedToast, 300);
    }

    @Override
    public void onChapters(ArrayList<Chapter> chapters, String novelID) {
        if (chapters != null && chapters.size() > 0) {
            // Sorting runs on a single background thread, and onSuccess comes back on the main
            // thread. A null or empty chapter list does nothing here. The two id lists are local to
            // each scan.
            final List<String> freeChapterIds = new ArrayList<>();
            final List<String> subscribeChapterIds = new ArrayList<>();
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    freeChapterIds.clear();
                    subscribeChapterIds.clear();
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapter = chapters.get(i);
                        // Cached chapters are skipped. Unpaid chapters go to the free list, paid
                        // chapters go to the subscribed list only when subscribed, and paid
                        // unsubscribed chapters are dropped. For example, a free uncached chapter,
                        // a paid subscribed one and a paid unsubscribed one give one id in each
                        // list.
                        if (!ChapterFileUtil.isChapterCached(chapter, novelID)) {
                            if (!chapter.isPay()) {
                                freeChapterIds.add(String.valueOf(chapter.getChapterId()));
                            } else if (chapter.isSubscribe()) {
                                subscribeChapterIds.add(String.valueOf(chapter.getChapterId()));
                            }
                        }
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean result) {
                    // Empty lists mean the book is already downloaded; otherwise up to two batch
                    // requests go out, with the last argument marking the subscribed batch.
                    if (freeChapterIds.isEmpty() && subscribeChapterIds.isEmpty()) {
                        onDownload();
                    } else {
                        if (!freeChapterIds.isEmpty()) {
                            String chapterId = IdJoiner.join(freeChapterIds);
                            getPresenter().batchDownloadChapters(chapterId, novelID, false);
                        }
                        if (!subscribeChapterIds.isEmpty()) {
                            String chapterId = IdJoiner.join(subscribeChapterIds);
                            getPresenter().batchDownloadChapters(chapterId, novelID, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onChaptersEmpty() {
        // Uses the same 300 ms posted delay as onDownload, through rlGift's handler.
        rlGift.postDelayed(this::showEmptyChapterToast, 300);
    }

    @Override
    public void onInsertSucc() {
        getPresenter().loadShell(false);
    }

    @Override
    public void onShelfError(Throwable error, boolean isForce) {
        // The spinner stops either way. Existing items stay on screen after an error; only an
        // empty list is swapped for the error header, whose retry reloads the shelf.
        mFreshView.finishRefresh();
        if (error != null) {
            ToastUtils.showShort(error.getMessage());
        }
        if (adapter.getData().isEmpty()) {
            adapter.removeAllHeaderView();
            adapter.setList(new ArrayList<>());
            adapter.setHeaderView(errorHeader);
            errorHeader.setError(error);
        }
    }

    @Override
    public void onReadTime(ReadTime readTime) {
        tvReadTime.setText(String.valueOf(readTime.getMinute()));
        llRead.setVisibility(View.VISIBLE);
        // The dot shows for any isReceive value other than "0".
        viewDot.setVisibility(readTime.getIsReceive().equals("0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReadTimeError() {

    }

    @Override
    public void onTaskDot(boolean isShow) {

    }

    @Override
    public void onLoading(boolean isDialog) {

    }

    @Override
    public void onFresh(boolean isFirst, boolean status) {

    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    private void retryLoad() {
        getPresenter().loadShell(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads user info and read time and calls loadShell(true); the status bar is
        // styled only when the home index setting is 0.
        getPresenter().loadUserInfo();
        getPresenter().loadReadTime();
        if (AppSettings.getInstance().getHomeIndex() == 0) {
            ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(!isNight).init();
        }
        MobclickAgent.onPageStart("MainShelf");
        // The add entry is created once and reused for every list that onShelf builds.
        if (addShelf == null) {
            addShelf = new Shelf(-100);
        }
        getPresenter().loadShell(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainShelf");
        // On pause, exposure is reported only when the home index setting is 0, while hiding the
        // fragment always reports.
        if (AppSettings.getInstance().getHomeIndex() == 0) {
            reportExposure();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restyles the status bar, and hiding it reports the queued exposure.
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.color_trans).statusBarDarkFont(!isNight).init();
        } else {
            reportExposure();
        }
    }
}
