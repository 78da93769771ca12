/*
 * Downloads a url to a file on an io thread, for voice packs, comic pages and installers. Each
 * public method picks a target path and passes it to fetch. fetch streams the response into a
 * sibling .part file, emits percent progress, then renames the file to the target and completes.
 * Because the rename comes last, isDownloaded can treat an existing target as a finished download.
 * Listener calls run on the io thread, and comic pages pass no listener.
 */
package com.garrolin.libservice.helper.manager;

import com.garrolin.libbase.base.application.BaseApplication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import log.LogUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import storage.StoragePaths;

/**
 * 文件下载：听书语音包、漫画图片、安装包。下载到临时文件，完成后才改成目标文件名，
 * 所以目标文件存在即下载完成。
 */
public class DownloadManager {
    public static final String TAG = "DownloadManager";
    private static volatile DownloadManager instance;
    /**
     * One client serves every download.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Called on the download thread.
     */
    public interface OnDownLoadListener {
        void onProgress(int progress);

        void onFinish();

        void onError(Throwable e);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Whether the voice pack at url is in the listen folder.
     */
    public boolean isDownloaded(String url) {
        return new File(StoragePaths.xttsDir + fileName(url)).exists();
    }

    /**
     * Downloads a voice pack into the listen folder.
     */
    public void download(String url, OnDownLoadListener listener) {
        fetch(url, new File(StoragePaths.xttsDir + fileName(url)), listener);
    }

    /**
     * Downloads one comic page into comicDir/bookId/chapterId/, where ChapterManager looks for it.
     */
    public void downloadChapter(String url, String bookId, int chapterId, String fileName) {
        // For book 12, chapter 3 and file 1.jpg, the target is comicDir + "12/3/1.jpg".
        fetch(url, new File(StoragePaths.comicDir + bookId + File.separator + chapterId + File.separator + fileName), null);
    }

    /**
     * Downloads an installer of the given version into the files folder's apk/, under the name the
     * url ends with.
     */
    public void downloadApk(String url, String version, OnDownLoadListener listener) {
        fetch(url, new File(BaseApplication.getContext().getExternalFilesDir("") + "/apk", fileName(url)), listener);
    }

    /**
     * Keeps the text after the last slash and drops any query; a url ending in /voice.zip?t=1
     * gives voice.zip.
     */
    private static String fileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    private void fetch(String url, File target, OnDownLoadListener listener) {
        Observable.<Integer>create(emitter -> {
                    File part = new File(target.getPath() + ".part");
                    // Creates the folders the target needs before the .part file is opened in
                    // them.
                    target.getParentFile().mkdirs();
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        ResponseBody body = response.body();
                        // A non-2xx status or a missing body ends the stream with an error, so no
                        // file is written.
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the length is unknown, and then no progress is
                        // emitted.
                        long total = body.contentLength();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // Multiplying as a long before dividing avoids overflow; 4096
                                    // bytes done of 8192 gives 50.
                                    emitter.onNext((int) (done * 100 / total));
                                }
                            }
                        }
                    }
                    // The rename happens only after the streams are closed, so the target never
                    // appears half-written.
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(progress -> {
                    if (listener != null) listener.onProgress(progress);
                }, e -> {
                    // Every failure, including a failed rename, is logged before the listener
                    // hears of it.
                    LogUtils.e(TAG, e.getMessage());
                    if (listener != null) listener.onError(e);
                }, () -> {
                    if (listener != null) listener.onFinish();
                });
    }
}
