/*
 * Carries out the actions of ShelfManageDialog for one book on the shelf. Each tap on a book's
 * option icon makes a new instance bound to that Shelf and to the fragment. An action either calls
 * the fragment's presenter, navigates with ARouter using the book id, or opens a follow-up dialog.
 * Several actions share the fragment's selectedShelves list and its groups cache, so they
 * overwrite any earlier selection.
 */
package com.garrolin.appuser.ui.fragment;

import app.dialog.DialogShower;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.dialog.GroupNewDialog;
import com.garrolin.appuser.ui.dialog.ShelfGroupDialog;
import com.garrolin.appuser.ui.dialog.ShelfManageDialog;
import com.garrolin.appuser.ui.dialog.ShelfShareDialog;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.ui.dialog.DownloadDialog;

class ShelfManageCallback implements ShelfManageDialog.OnShelfManageListener {
    final ShellFragment fragment;
    final Shelf shelf;

    ShelfManageCallback(final ShellFragment fragment, final Shelf shelf) {
        this.fragment = fragment;
        this.shelf = shelf;
    }

    /**
     * onAuto and onNew call the same setAutoSubscribe and differ only in the first argument, "1"
     * or "2"; the toggle is sent as "1" for on and "0" for off.
     */
    @Override
    public void onAuto(boolean isOpen) {
        fragment.getPresenter().setAutoSubscribe("1", String.valueOf(shelf.getBookId()), isOpen ? "1" : "0");
    }

    @Override
    public void onNew(boolean isOpen) {
        fragment.getPresenter().setAutoSubscribe("2", String.valueOf(shelf.getBookId()), isOpen ? "1" : "0");
    }

    @Override
    public void onCircle() {
        ARouter.getInstance()
                .build("/community/tag/circle")
                .withString("novel_id", String.valueOf(shelf.getBookId()))
                .navigation();
    }

    /**
     * Manga books open the manga detail route and all other books the novel route; both carry the
     * book id and fixed source values.
     */
    @Override
    public void onDetail() {
        ARouter.getInstance()
                .build(shelf.isManga() ? "/read/manga/detail" : "/read/novel")
                .withString("novel_id", String.valueOf(shelf.getBookId()))
                .withString("page_from", "书架")
                .withString("title_from", "书架")
                .withString("expPosition", "8")
                .navigation();
    }

    /**
     * Does nothing for manga books; for other books it opens the author's user page.
     */
    @Override
    public void onAuthor() {
        if (!shelf.isManga()) {
            ARouter.getInstance()
                    .build("/community/user/page")
                    .withString("user_id", String.valueOf(shelf.getAuthorId()))
                    .withBoolean("isAuthor", true)
                    .navigation();
        }
    }

    /**
     * Limited-free books, and member books while the user is a member, stop here with a toast.
     * Otherwise the download dialog is stored on the fragment, so that showDownloadedToast or
     * showEmptyChapterToast can dismiss it once the chapters are handled.
     */
    @Override
    public void onDownload() {
        if (shelf.isLimitFree()) {
            ToastUtils.showShort("限免书籍暂不支持下载");
            return;
        }
        if (shelf.isMember() && UserManager.getInstance().isMember()) {
            ToastUtils.showShort("畅读书籍暂不支持下载");
            return;
        }
        fragment.downloadDialog = new DownloadDialog(fragment.getActivity(), "章节下载中");
        DialogShower.showCenterDialogWithOptions(fragment.getActivity(), true, false, true, fragment.downloadDialog);
        fragment.getPresenter().loadChapters("1", String.valueOf(shelf.getBookId()));
    }

    @Override
    public void onTop(boolean isTop) {
        fragment.selectedShelves.clear();
        fragment.selectedShelves.add(shelf);
        if (isTop) {
            fragment.getPresenter().rankTop(fragment.selectedShelves);
        } else {
            fragment.getPresenter().cancelTop(fragment.selectedShelves);
        }
    }

    /**
     * Selects just this book and then needs the cached group list. If the list is null,
     * loadGroups(false) is requested with a toast and no dialog opens. If it is empty, a new group
     * is created. Otherwise the group picker opens.
     */
    @Override
    public void onRemove() {
        fragment.selectedShelves.clear();
        fragment.selectedShelves.add(shelf);
        if (fragment.groups == null) {
            fragment.getPresenter().loadGroups(false);
            ToastUtils.showShort("获取分组中...");
        } else {
            if (fragment.groups.isEmpty()) {
                DialogShower.showBottomDialogDefault(fragment.getActivity(), new GroupNewDialog(fragment.getActivity(), this::createGroup));
            } else {
                DialogShower.showBottomDialogDefault(fragment.getActivity(), new ShelfGroupDialog(fragment.getActivity(), fragment.groups, fragment.selectedShelves, false, new GroupSelectCallback(this)));
            }
        }
    }

    private void createGroup(String name) {
        fragment.getPresenter().newGroup(name);
    }

    @Override
    public void onDelete() {
        fragment.selectedShelves.clear();
        fragment.selectedShelves.add(shelf);
        fragment.getPresenter().deleteRack(fragment.selectedShelves);
    }

    @Override
    public void onShare() {
        DialogShower.showBottomDialogDefault(fragment.getActivity(), new ShelfShareDialog(fragment.getActivity(), shelf, fragment.getActivity(), new ShareDialogCallback(this)));
    }
}
