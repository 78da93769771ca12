/*
 * Shows the books in one bookshelf group and lets the user act on each book or on the group
 * itself. The three route-annotated fields fill the header. initData then asks the presenter for
 * the group's shelf items and for the list of all groups. Results come back through the
 * GroupContract.IView callbacks, which refresh the list, the header or the cached groups, and most
 * successful changes reload the group detail. Per-book actions from ShelfManageDialog reuse the
 * shared shelfItems list as a one-book payload. Downloads show a DownloadDialog and load the
 * chapter list, then sort uncached chapters on a background thread into free and paid batches.
 */
package com.garrolin.appuser.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import app.dialog.DialogShower;
import app.state.AppSettings;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.adapter.ShelfAdapter;
import com.garrolin.appuser.ui.adapter.deco.ShellDecoration;
import com.garrolin.appuser.ui.contract.GroupContract;
import com.garrolin.appuser.ui.dialog.GroupNewDialog;
import com.garrolin.appuser.ui.dialog.GroupOptionDialog;
import com.garrolin.appuser.ui.dialog.ShelfGroupDialog;
import com.garrolin.appuser.ui.dialog.ShelfManageDialog;
import com.garrolin.appuser.ui.dialog.ShelfShareDialog;
import com.garrolin.appuser.ui.presenter.GroupPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.ui.dialog.CommonDialog;
import com.garrolin.libservice.ui.dialog.DownloadDialog;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import java.util.ArrayList;

import kotlin.jvm.JvmField;

import router.RouteCallback;
import util.IdJoiner;

/**
 * @Description 书架分组详情
 */
@Route(path = "/user/group")
public class GroupActivity extends BasePresenterActivity<GroupPresenter> implements GroupContract.IView {
    /**
     * Route extra "group_id". It identifies the group in every group-level presenter call here
     * (detail load, rename, delete) and in the manage route. It stays 0 when the extra is absent.
     */
    @Autowired(name = "group_id")
    @JvmField
    int groupId;
    /**
     * Book count from the route. The header shows it until onShelf replaces it with the loaded
     * list size.
     */
    @Autowired(name = "count")
    @JvmField
    int count;
    /**
     * Header title, also used to prefill the rename dialog. onUpdateSucc overwrites it after a
     * rename succeeds.
     */
    @Autowired(name = "group_name")
    @JvmField
    String groupName;
    @BindView(R2.id.tv_group)
    TextView tvGroup;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.iv_option)
    ImageView ivOption;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    private ShelfAdapter shelfAdapter;
    /**
     * Kept as a field so switchLayout can reuse the same three-column grid manager.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Item spacing used only in grid mode. switchLayout adds it for the grid and removes it for
     * the vertical list.
     */
    private ShellDecoration shellDecoration;
    /**
     * Cache of all groups for the move-to-group picker. null means not loaded yet or reset by
     * onNewGroup. An empty list means the user has no groups.
     */
    ArrayList<Group> groups;
    /**
     * Blocks a second chapter-list request while one is pending. It is set before openChapterList
     * and cleared in both onStart and onEnd.
     */
    boolean loadingChapters = false;
    /**
     * Progress dialog for the current download. onDownload dismisses it after a delay, and the
     * back key dismisses it directly.
     */
    DownloadDialog downloadDialog;
    /**
     * Shared payload for single-book operations: each action clears it and adds the chosen book
     * before calling the presenter. onGroups also reads it to decide whether to reopen the group
     * picker after a new group is created.
     */
    ArrayList<Shelf> shelfItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_group;
    }

    @Override
    protected void initData() {
        // The header shows the routed values first, and loadGroupDetail then delivers the real
        // list to onShelf or onShelfError. loadGroups(false) fills the groups cache; when onGroups
        // receives false it only stores the list.
        super.initData();
        tvGroup.setText(groupName);
        tvCount.setText(count + "本");
        getPresenter().loadGroupDetail(groupId);
        getPresenter().loadGroups(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mFreshView.setOnRefreshListener(this::onRefresh);
        shelfAdapter.setOnItemClickListener(this::onShelfItemClick);
        shelfAdapter.setOnItemChildClickListener(this::onShelfItemChildClick);
    }

    /**
     * Opens the chapter list for a tapped book. The click-interval check runs first. Then a
     * non-local book shows a toast and stops, and last the loadingChapters flag drops repeat taps.
     */
    private void onShelfItemClick(BaseQuickAdapter adapter, View view, int i) {
        Shelf shelf = shelfAdapter.getItem(i);
        if (!ClickIntervalManager.getInstance().isClickAllowed()) return;
        if (!shelf.isLocal()) {
            ToastUtils.showShort("书籍已下架");
            return;
        }
        if (loadingChapters) return;
        loadingChapters = true;
        // The flag is cleared as soon as loading starts, so it only blocks taps made before the
        // manager begins. onEnd clears it again and shows any non-empty message.
        ChapterManager.getInstance().openChapterList(shelf.isManga(), shelf.isMangaJap(), String.valueOf(shelf.getBookId()), shelf.getBookName(), shelf.isLocal(), true, false, new ChapterManager.OnChaptersListener() {
            @Override
            public void onStart() {
                loadingChapters = false;
            }

            @Override
            public void onEnd(String msg) {
                loadingChapters = false;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Handles only the per-item option icon, which initViews registers with addChildClickViewIds.
     * It opens the manage dialog, and that dialog's callbacks all act on this one book.
     */
    private void onShelfItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        Shelf item = shelfAdapter.getItem(i);
        int id = view.getId();
        if (id == R.id.iv_option) {
            DialogShower.showBottomDialogDefault(this, new ShelfManageDialog(this, item, new ShelfManageDialog.OnShelfManageListener() {
                @Override
                public void onAuthor() {
                    // Author pages are opened only for non-manga items; for manga this tap does
                    // nothing.
                    if (!item.isManga()) {
                        ARouter.getInstance().build("/community/user/page").withString("user_id", String.valueOf(item.getAuthorId())).withBoolean("isAuthor", true).navigation();
                    }
                }

                @Override
                public void onCircle() {
                    ARouter.getInstance().build("/community/tag/circle").withString("novel_id", String.valueOf(item.getBookId())).navigation();
                }

                @Override
                public void onDelete() {
                    // Removes the book from the shelf entirely. onRemoveSucc then reloads the
                    // group.
                    shelfItems.clear();
                    shelfItems.add(item);
                    getPresenter().removeFromShelf(shelfItems);
                }

                @Override
                public void onDetail() {
                    // Manga and novels route to different detail pages. Both pass the book id as
                    // novel_id plus the same fixed source extras.
                    ARouter.getInstance().build(item.isManga() ? "/read/manga/detail" : "/read/novel").withString("novel_id", String.valueOf(item.getBookId()))
                            .withString("page_from", "书架")
                            .withString("title_from", "书架")
                            .withString("expPosition", "8")
                            .navigation();
                }

                @Override
                public void onDownload() {
                    // Download is refused for limit-free books, and for member books when the
                    // current user is a member. Otherwise the progress dialog is shown and
                    // chapters are requested. Processing continues in onChapters or
                    // onChaptersEmpty.
                    if (item.isLimitFree()) {
                        ToastUtils.showShort("限免书籍暂不支持下载");
                        return;
                    }
                    if (item.isMember() && UserManager.getInstance().isMember()) {
                        ToastUtils.showShort("畅读书籍暂不支持下载");
                        return;
                    }
                    downloadDialog = new DownloadDialog(GroupActivity.this, "章节下载中");
                    DialogShower.showCenterDialogWithOptions(GroupActivity.this, true, false, true, downloadDialog);
                    getPresenter().loadChapters("1", String.valueOf(item.getBookId()));
                }

                @Override
                public void onRemove() {
                    // shelfItems is filled before the groups check. This lets onGroups reopen the
                    // picker for this book after a new group is created.
                    shelfItems.clear();
                    shelfItems.add(item);
                    // Three cases by cache state. null means the groups are unknown, so they are
                    // reloaded with a toast and the user must tap again. An empty list offers to
                    // create a group first. Otherwise the picker opens.
                    if (groups == null) {
                        getPresenter().loadGroups(false);
                        ToastUtils.showShort("获取分组中...");
                        return;
                    }
                    if (groups.isEmpty()) {
                        // Creating a group leads to onNewGroup, which reloads groups with true.
                        // onGroups then opens the picker for the book still held in shelfItems.
                        DialogShower.showBottomDialogDefault(GroupActivity.this, new GroupNewDialog(GroupActivity.this, this::createNewGroup));
                        return;
                    }
                    DialogShower.showBottomDialogDefault(GroupActivity.this, new ShelfGroupDialog(GroupActivity.this, groups, shelfItems, false, new ShelfGroupDialog.OnGroupListener() {
                        @Override
                        public void onInsertGroup(String group, ArrayList<Integer> shelfIds) {
                            getPresenter().addToGroup(group, shelfIds);
                        }

                        @Override
                        public void onNewGroup() {
                            DialogShower.showBottomDialogDefault(GroupActivity.this, new GroupNewDialog(GroupActivity.this, s -> createNewGroup(s)));
                        }

                    }));
                }
                // Shared by the empty-groups path and the picker's new-group button in onRemove.
                private void createNewGroup(String s) {
                    getPresenter().createGroup(s);
                }

                @Override
                public void onTop(boolean top) {
                    // top true pins the book and false unpins it. The result arrives in onTopSucc
                    // or onCancelTopSucc, and each of these reloads the group.
                    shelfItems.clear();
                    shelfItems.add(item);
                    if (top) {
                        getPresenter().rankTop(shelfItems);
                    } else {
                        getPresenter().cancelTop(shelfItems);
                    }
                }

                @Override
                public void onAuto(boolean auto) {
                    // setAutoSubscribe takes a setting type and a flag string. Type "1" is used
                    // here and type "2" in onNew below, each sent as "1" for on and "0" for off.
                    getPresenter().setAutoSubscribe("1", String.valueOf(item.getBookId()), auto ? "1" : "0");
                }

                @Override
                public void onNew(boolean isNew) {
                    getPresenter().setAutoSubscribe("2", String.valueOf(item.getBookId()), isNew ? "1" : "0");
                }

                @Override
                public void onShare() {
                    DialogShower.showBottomDialogDefault(GroupActivity.this, new ShelfShareDialog(GroupActivity.this, item, GroupActivity.this, new BaseBottomDialog.OnCommonListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));
                }
            }));
        }
    }

    @OnClick(R2.id.iv_option)
    public void onClick(View view) {
        // Group-level menu from the header option icon, shown as a popup with no shadow background
        // and no animation. It offers manage, rename and dissolve.
        if (view.getId() == R.id.iv_option) {
            new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new GroupOptionDialog(this, new GroupOptionDialog.OnGroupListener() {
                        @Override
                        public void onManage() {
                            // The manage screen receives only the group id. This activity finishes
                            // once the route arrives, so backing out of the manage screen does not
                            // return here.
                            ARouter.getInstance().build("/user/group_manage").withInt("group_id", groupId).navigation(GroupActivity.this, new RouteCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onUpdate() {
                            // The rename dialog is prefilled with the current name. The entered
                            // text goes to updateGroupName, and success comes back through
                            // onUpdateSucc.
                            DialogShower.showBottomDialogDefault(GroupActivity.this, new GroupNewDialog(GroupActivity.this, groupName, GroupActivity.this::updateGroupName));
                        }

                        @Override
                        public void onDelete() {
                            // Asks for confirmation before dissolving, and the message says the
                            // books stay on the shelf. Only the confirm button calls deleteGroup,
                            // whose success arrives in onGroupDelete.
                            DialogShower.showCommonDialogWithButtons(GroupActivity.this, "", "解散分组后，书籍不会被移除", "取消", "解散", new CommonDialog.OnCommonListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    getPresenter().deleteGroup(groupId);
                                }
                            });
                        }
                    })).show();
        }
    }

    private void updateGroupName(String s) {
        getPresenter().renameGroup(groupId, s);
    }

    @Override
    protected void initViews() {
        // Builds the adapter before calling switchLayout, because switchLayout does nothing while
        // shelfAdapter is null. The layout mode comes from the saved vertical-shelf setting.
        shellDecoration = new ShellDecoration();
        shelfAdapter = new ShelfAdapter(this, false);
        gridLayoutManager = new GridLayoutManager(this, 3);
        switchLayout(AppSettings.getInstance().isShellVertical());
        rvList.setAdapter(shelfAdapter);
        // A zero change duration makes updated items redraw in place instead of animating.
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
        ivOption.setImageResource(R.drawable.user_shelf_more_day);
        // Registers the per-item option icon so its clicks reach onShelfItemChildClick rather than
        // the item click.
        shelfAdapter.addChildClickViewIds(R.id.iv_option);
    }

    /**
     * Pull-to-refresh reloads only the group detail. Both onShelf and onShelfError end the refresh
     * indicator.
     */
    private void onRefresh(RefreshLayout layout) {
        getPresenter().loadGroupDetail(groupId);
    }

    @Override
    public void onShelf(ArrayList<Shelf> shelves) {
        mFreshView.finishRefresh();
        shelfAdapter.setList(shelves);
        // A null list still reaches the adapter, but count keeps its previous value. A list of 5
        // books makes the header read 5 followed by the unit suffix.
        if (shelves != null) {
            count = shelves.size();
        }
        tvCount.setText(count + "本");
    }

    @Override
    public void onShelfError(String message) {
        ToastUtils.showShort(message);
        mFreshView.finishRefresh();
    }

    @Override
    public void onUpdateSucc(String name) {
        groupName = name;
        tvGroup.setText(name);
    }

    @Override
    public void onGroupDelete() {
        ToastUtils.showShort("删除分组成功");
        // Closes the screen 300 ms later through a post on the header view.
        tvGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    public void onTopSucc() {
        ToastUtils.showShort("置顶成功");
        getPresenter().loadGroupDetail(groupId);
    }

    @Override
    public void onCancelTopSucc() {
        ToastUtils.showShort("取消置顶成功");
        getPresenter().loadGroupDetail(groupId);
    }

    @Override
    public void onGroups(ArrayList<Group> groups, boolean isCreate) {
        // Stores its own copy of the received list. When isCreate is true and a book is waiting in
        // shelfItems, it reopens the group picker for that book, passing true where onRemove
        // passes false.
        this.groups = new ArrayList<>();
        this.groups.addAll(groups);
        if (isCreate && shelfItems != null && !shelfItems.isEmpty()) {
            DialogShower.showBottomDialogDefault(this, new ShelfGroupDialog(this, this.groups, shelfItems, true, new ShelfGroupDialog.OnGroupListener() {
                @Override
                public void onInsertGroup(String group, ArrayList<Integer> shelfIds) {
                    getPresenter().addToGroup(group, shelfIds);
                }

                @Override
                public void onNewGroup() {
                    DialogShower.showBottomDialogDefault(GroupActivity.this, new GroupNewDialog(GroupActivity.this, this::createNewGroup));
                }
                private void createNewGroup(String s) {
                    getPresenter().createGroup(s);
                }
            }));
        }
    }

    @Override
    public void onNewGroup() {
        ToastUtils.showShort("创建分组成功");
        // The cache is reset to null before loadGroups(true). Until onGroups arrives, onRemove
        // treats the groups as unknown and reloads them. The true flag lets onGroups reopen the
        // picker.
        if (groups != null) {
            groups.clear();
        }
        groups = null;
        getPresenter().loadGroups(true);
    }

    @Override
    public void onInsertSucc() {
        // An insert changes the group's contents, so the detail is reloaded.
        getPresenter().loadGroupDetail(groupId);
    }

    @Override
    public void onRemoveSucc() {
        ToastUtils.showShort("移出书架成功");
        getPresenter().loadGroupDetail(groupId);
    }

    @Override
    public void onChapters(ArrayList<Chapter> chapters, String novelId) {
        // Only a non-empty chapter list is scanned.
        if (chapters != null && chapters.size() > 0) {
            // The chapter scan runs on a single background thread. onSuccess then issues the
            // presenter calls from the callback. The two id lists are local to each scan.
            final ArrayList<String> freeChapterIds = new ArrayList<>();
            final ArrayList<String> paidChapterIds = new ArrayList<>();
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    freeChapterIds.clear();
                    paidChapterIds.clear();
                    // Cached chapters are skipped. Uncached free chapters are always queued, and
                    // uncached paid chapters only when subscribed. Example: A free uncached, B
                    // paid subscribed uncached and C paid unsubscribed give free [A] and paid [B].
                    for (int i = 0; i < chapters.size(); i++) {
                        Chapter chapter = chapters.get(i);
                        if (!ChapterFileUtil.isChapterCached(chapter, novelId)) {
                            if (!chapter.isPay()) {
                                freeChapterIds.add(String.valueOf(chapter.getChapterId()));
                            } else {
                                if (chapter.isSubscribe()) {
                                    paidChapterIds.add(String.valueOf(chapter.getChapterId()));
                                }
                            }
                        }
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean result) {
                    // When nothing needs fetching, onDownload closes the dialog. Otherwise each
                    // list is joined into one id string and sent as its own batch, with the
                    // boolean marking the paid batch.
                    if (freeChapterIds.isEmpty() && paidChapterIds.isEmpty()) {
                        onDownload();
                    } else {
                        if (!freeChapterIds.isEmpty()) {
                            String chapterId = IdJoiner.join(freeChapterIds);
                            getPresenter().downloadChaptersInBatches(chapterId, novelId, false);
                        }
                        if (!paidChapterIds.isEmpty()) {
                            String chapterId = IdJoiner.join(paidChapterIds);
                            getPresenter().downloadChaptersInBatches(chapterId, novelId, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onChaptersEmpty() {
        // An empty chapter list shows a toast and closes the progress dialog through onDownload.
        ToastUtils.showShort("章节列表为空");
        onDownload();
    }

    @Override
    public void onDownload() {
        // Dismisses the progress dialog after 300 ms. dismissPopup checks that the dialog exists
        // and is showing, so a repeated or late call does nothing.
        tvGroup.postDelayed(this::dismissPopup, 300);
    }

    private void dismissPopup() {
        if (downloadDialog != null && downloadDialog.isShow()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a showing download dialog and consumes the key. Only when no such
        // dialog is showing does normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloadDialog != null && downloadDialog.isShow()) {
                downloadDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchLayout(boolean isVertical) {
        // Vertical mode uses a new linear manager and removes the spacing decoration. Grid mode
        // reuses the three-column manager and adds the decoration. Nothing happens before the
        // adapter exists.
        if (shelfAdapter != null) {
            if (isVertical) {
                rvList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
                shelfAdapter.setViewType(ShelfAdapter.TYPE_VERTICAL);
                rvList.removeItemDecoration(shellDecoration);
            } else {
                rvList.setLayoutManager(gridLayoutManager);
                shelfAdapter.setViewType(ShelfAdapter.TYPE_GRID);
                rvList.addItemDecoration(shellDecoration);
            }
        }
    }
}
