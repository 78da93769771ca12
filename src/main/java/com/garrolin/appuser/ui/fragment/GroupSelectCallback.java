/*
 * Forwards ShelfGroupDialog choices, opened from ShelfManageCallback.onRemove, to the presenter
 * reached through that callback's fragment.
 */
package com.garrolin.appuser.ui.fragment;

import app.dialog.DialogShower;

import com.garrolin.appuser.ui.dialog.GroupNewDialog;
import com.garrolin.appuser.ui.dialog.ShelfGroupDialog;

import java.util.ArrayList;

class GroupSelectCallback implements ShelfGroupDialog.OnGroupListener {
    final ShelfManageCallback manageCallback;

    GroupSelectCallback(final ShelfManageCallback manageCallback) {
        this.manageCallback = manageCallback;
    }

    @Override
    public void onNewGroup() {
        // A new group is created through newGroup; ShellFragment.onNewGroup then calls
        // loadGroups(true), and onGroups shows a group dialog for selectedShelves when that flag
        // is true.
        DialogShower.showBottomDialogDefault(manageCallback.fragment.getActivity(), new GroupNewDialog(manageCallback.fragment.getActivity(), this::createGroup));
    }

    private void createGroup(String name) {
        manageCallback.fragment.getPresenter().newGroup(name);
    }

    @Override
    public void onInsertGroup(String name, ArrayList<Integer> rackIds) {
        manageCallback.fragment.getPresenter().insertGroup(name, rackIds);
    }
}
