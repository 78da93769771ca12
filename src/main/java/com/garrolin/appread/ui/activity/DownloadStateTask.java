/*
 * Checks off the main thread whether any chapter in the activity's chapters list lacks a cached
 * file for its novel. It then sets the download button: enabled and unselected while something is
 * uncached, disabled and selected when everything is cached.
 */
package com.garrolin.appread.ui.activity;

import com.blankj.utilcode.util.ThreadUtils;
import com.garrolin.libservice.util.file.ChapterFileUtil;

class DownloadStateTask extends ThreadUtils.SimpleTask<Boolean> {

    final NovelActivity activity;

    @Override
    public Boolean doInBackground() throws Throwable {
        for (int i = 0; i < activity.chapters.size(); i++) {
            if (!ChapterFileUtil.isChapterCached(activity.chapters.get(i), activity.novelId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Boolean result) {
        activity.tvDownload.setSelected(!result);
        activity.tvDownload.setEnabled(result);
    }

    DownloadStateTask(NovelActivity novelActivity) {
        super();
        activity = novelActivity;
    }
}
