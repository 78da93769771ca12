/*
 * Gives the avatar and background folders under the cache path, each created if missing before its
 * path is returned.
 */
package com.garrolin.libservice.util.file;

import com.blankj.utilcode.util.FileUtils;

import storage.StoragePaths;

/**
 * 图片压缩后的存放目录
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static String getAvatarDir() {
        return dir("avatar");
    }

    public static String getBackgroundDir() {
        return dir("background");
    }

    /**
     * No separator is added between cacheDir and name, so cacheDir must already end with one.
     */
    private static String dir(String name) {
        String path = StoragePaths.cacheDir + name;
        FileUtils.createOrExistsDir(path);
        return path;
    }
}
