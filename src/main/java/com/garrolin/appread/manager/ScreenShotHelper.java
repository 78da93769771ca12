/*
 * Reports new screenshots. Once registered, an observer on the external image store runs a query
 * on every change and takes the newest image. If that image is recent, looks like a screenshot and
 * was not reported before, its path goes to the listener. Each instance owns its own observer, so
 * register and unregister must be called on the same instance.
 */
package com.garrolin.appread.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store while registered and reports each new screenshot's path.
 */
public class ScreenShotHelper {
    /** A screenshot counts only when it was added this many seconds ago or less. */
    private static final long MAX_AGE_SECONDS = 10;
    private final ContentResolver resolver;
    private final ContentObserver observer;
    private OnScreenShotListener listener;
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String path);
    }

    private ScreenShotHelper(Activity activity) {
        resolver = activity.getContentResolver();
        // The handler on the main looper makes onChange run on the main thread, and with it the
        // query and the listener.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
    }

    public static ScreenShotHelper with(Activity activity) {
        return new ScreenShotHelper(activity);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void register() {
        // Passing true also delivers changes for URIs below the images URI, such as single items.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        resolver.unregisterContentObserver(observer);
    }

    private void checkLatest() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // Rows are sorted by DATE_ADDED descending, so the first row is the newest image;
        // try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED holds seconds, which is why the current time is divided by 1000 below.
            // For example, an image added at 100 and checked at 112 gives 12, which is more than
            // 10, so it is ignored.
            long added = cursor.getLong(1);
            // The store reports several changes for one image, so a path is reported once.
            if (path == null || path.equals(lastPath) || !path.toLowerCase().contains("screenshot")
                    || System.currentTimeMillis() / 1000 - added > MAX_AGE_SECONDS) {
                return;
            }
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (SecurityException ignored) {
            // No read permission: nothing is reported.
        }
    }
}
