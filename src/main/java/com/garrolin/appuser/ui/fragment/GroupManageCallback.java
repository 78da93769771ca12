/*
 * Routes the menu actions of GroupManageDialog for one group entry either to ShellFragment's
 * presenter or to a page or dialog; each time the menu opens, a new instance is bound to the
 * tapped group's Shelf.
 */
package com.garrolin.appuser.ui.fragment;

import app.dialog.DialogShower;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.dialog.GroupManageDialog;
import com.garrolin.appuser.ui.dialog.GroupNewDialog;

import java.util.ArrayList;

class GroupManageCallback implements GroupManageDialog.OnGroupManageListener {
    final Shelf shelf;
    final ShellFragment fragment;

    GroupManageCallback(final ShellFragment fragment, final Shelf shelf) {
        this.fragment = fragment;
        this.shelf = shelf;
    }

    @Override
    public void onRemove() {
        ARouter.getInstance()
                .build("/user/group_manage")
                .withInt("group_id", shelf.getRackId())
                .navigation();
    }

    @Override
    public void onUpdate() {
        // Opens the name dialog prefilled with the group's current name, which the group entry
        // keeps in getBookName; the entered name goes to updateGroup under the same rack id.
        DialogShower.showBottomDialogDefault(fragment.getActivity(), new GroupNewDialog(fragment.getActivity(), shelf.getBookName(), this::updateGroupName));
    }

    private void updateGroupName(String groupName) {
        fragment.getPresenter().updateGroup(shelf.getRackId(), groupName);
    }

    @Override
    public void onSetTop(boolean isTop) {
        // Overwrites the fragment's shared selectedShelves with this one group;
        // ShelfManageCallback and ShellFragment.onGroups read and write the same list.
        fragment.selectedShelves.clear();
        fragment.selectedShelves.add(shelf);
        if (isTop) {
            fragment.getPresenter().rankTop(fragment.selectedShelves);
        } else {
            fragment.getPresenter().cancelTop(fragment.selectedShelves);
        }
    }

    @Override
    public void onDelete() {
        // Builds its own one-item list instead of using selectedShelves, so the shared selection
        // is left as it was.
        ArrayList<Shelf> shelves = new ArrayList<>();
        shelves.add(shelf);
        fragment.getPresenter().deleteRack(shelves);
    }

    /**
     * onDismiss dissolves the group by rack id, whereas onDelete passes the group entry to
     * deleteRack.
     */
    @Override
    public void onDismiss() {
        fragment.getPresenter().deleteGroup(shelf.getRackId());
    }
}
