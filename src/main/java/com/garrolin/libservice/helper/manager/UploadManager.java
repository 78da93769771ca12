package com.garrolin.libservice.helper.manager;

import android.content.Context;

import java.io.File;

/**
 * 图片上传。Stand-in: the cloud storage service is not in the project (see OssConfigManager), so
 * every upload fails.
 */
public class UploadManager {
    private static volatile UploadManager instance;

    public interface OnUploadListener {
        void onProgress(int index, long uploadFileSize, long totalFileSize);

        void onFailure(int index);

        void onSuccess(int index, String url, String imgFile);
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void upload(Context context, int index, File file, OnUploadListener listener) {
        listener.onFailure(index);
    }
}
