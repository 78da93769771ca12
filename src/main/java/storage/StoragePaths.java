package storage;

import com.garrolin.libbase.base.application.BaseApplication;

import java.io.File;

/**
 * Folders the app keeps its files in. Each ends with a separator, so a book id or file name is
 * appended directly: chapter files go under MANGA_DIR + bookId, comic pages under comicDir +
 * bookId, voice packs for listening under xttsDir.
 */
public final class StoragePaths {
    private static final String FILES_DIR = BaseApplication.getContext().getExternalFilesDir("") + File.separator;

    public static final String MANGA_DIR = FILES_DIR + "book" + File.separator;

    public static final String comicDir = FILES_DIR + "comic" + File.separator;

    public static final String xttsDir = FILES_DIR + "xtts" + File.separator;

    /**
     * Glide's default disk cache folder.
     */
    public static final String imageCacheDir = BaseApplication.getContext().getCacheDir() + File.separator
            + "image_manager_disk_cache" + File.separator;

    public static final String cacheDir = BaseApplication.getContext().getExternalCacheDir() + File.separator;

    private StoragePaths() {
    }
}
