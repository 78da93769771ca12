/*
 * Sends one image file with an HTTP PUT to a newly generated path under the host from
 * OssConfigManager, then reports the outcome to a listener. The path, URL and content type are
 * worked out on the calling thread, and the blocking request runs on a new thread for each upload.
 * The index passed in is handed back unchanged in every callback.
 */
package com.garrolin.libservice.helper.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：把文件 PUT 到图床（OssConfigManager）上的一个新路径，成功后回调图床上的地址和文件路径。
 * 请求在后台线程发出，回调在主线程。
 */
public class UploadManager {
    private static volatile UploadManager instance;
    /**
     * One OkHttp client is shared by all uploads, so its connection pool is reused across them.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Each listener callback below is posted through this main-looper handler, so listeners run on
     * the UI thread and not on the upload thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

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

    /**
     * The file goes to "image/&lt;random&gt;_&lt;its name&gt;" under the image host; imgFile is that path.
     */
    public void upload(Context context, int index, File file, OnUploadListener listener) {
        // The random UUID with its dashes removed keeps two uploads with the same file name from
        // sharing one path.
        String imgFile = "image/" + UUID.randomUUID().toString().replace("-", "") + "_" + file.getName();
        String url = OssConfigManager.getInstance().getImageHost() + imgFile;
        // Only a name ending in ".png", in any letter case, is sent as image/png. Every other
        // name, such as ".gif" or ".webp", is labelled image/jpeg.
        String type = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        new Thread(() -> {
            Request request = new Request.Builder().url(url).put(RequestBody.create(MediaType.parse(type), file)).build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status is turned into an IOException, so it takes the same failure
                // path as a network error.
                if (!response.isSuccessful()) {
                    throw new IOException("upload failed: " + response.code());
                }
                // There is no partial progress. On success the listener gets a single onProgress
                // with both sizes equal to the file length, then onSuccess, in that order.
                main.post(() -> {
                    listener.onProgress(index, file.length(), file.length());
                    listener.onSuccess(index, url, imgFile);
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onFailure(index));
            }
        }, "upload").start();
    }
}
