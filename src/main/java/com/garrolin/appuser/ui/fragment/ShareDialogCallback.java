/*
 * Listener that ShelfManageCallback.onShare passes to ShelfShareDialog; it holds that callback so
 * it can reach the shelf and the fragment.
 */
package com.garrolin.appuser.ui.fragment;

import com.garrolin.libbase.base.dialog.BaseBottomDialog;

class ShareDialogCallback implements BaseBottomDialog.OnCommonListener {
    final ShelfManageCallback manageCallback;

    ShareDialogCallback(final ShelfManageCallback manageCallback) {
        this.manageCallback = manageCallback;
    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
