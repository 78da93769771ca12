/*
 * Receives start and end callbacks from ChapterManager for the chapter list that
 * ShellFragment.onShelfItemClick opens, clearing the fragment's downloading flag on both and
 * toasting any non-empty end message.
 */
package com.garrolin.appuser.ui.fragment;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.libservice.helper.manager.ChapterManager;

class ChapterDownloadListener implements ChapterManager.OnChaptersListener {
    final ShellFragment fragment;

    ChapterDownloadListener(final ShellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.downloading = false;
    }

    @Override
    public void onEnd(String msg) {
        fragment.downloading = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
