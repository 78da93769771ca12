package com.garrolin.libservice.util.file;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.read.Chapter;

import java.io.File;

import storage.StoragePaths;

/**
 * 章节文件：书的文件夹下每章一个文件，内容保持服务器下发的加密文本。
 * 免费章节 chapterId_encrypt.acg，已购付费章节带用户 id：chapterId_userId_encrypt.acg，
 * 未购付费章节只有试读片段：chapterId_clip_encrypt.acg。
 */
public final class ChapterFileUtil {
    private ChapterFileUtil() {
    }

    /**
     * The file at path, its folder created so that it can be written.
     */
    public static File getFile(String path) {
        File file = new File(path);
        FileUtils.createOrExistsDir(file.getParentFile());
        return file;
    }

    /**
     * The file a chapter's text is written to and read from. The name does not carry the version.
     */
    public static File getChapterFile(String bookId, String chapterId, int version, boolean isPay, boolean isLock) {
        String name;
        if (isLock) {
            name = chapterId + "_clip_encrypt.acg";
        } else if (isPay) {
            name = chapterId + "_" + UserManager.getInstance().getCmUserId() + "_encrypt.acg";
        } else {
            name = chapterId + "_encrypt.acg";
        }
        return getFile(StoragePaths.MANGA_DIR + bookId + File.separator + name);
    }

    public static File getChapterFile(Chapter chapter, String bookId) {
        return getChapterFile(bookId, String.valueOf(chapter.getChapterId()), chapter.getVersion(), chapter.isPay(), chapter.isLock());
    }

    /**
     * Whether the chapter's text, in the form its pay state reads, is on disk.
     */
    public static boolean isChapterCached(Chapter chapter, String bookId) {
        return getChapterFile(chapter, bookId).exists();
    }

    /**
     * The whole file as text, "" when it cannot be read.
     */
    public static String readFile(File file) {
        String text = FileIOUtils.readFile2String(file);
        return text == null ? "" : text;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }
}
