package com.garrolin.libservice.util.file;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 缓存大小
 */
public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    /**
     * Bytes in a file or, for a folder, in everything under it; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        return file.exists() ? FileUtils.getLength(file) : 0;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals.
     */
    public static String formatFileSize(long size) {
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }
}
