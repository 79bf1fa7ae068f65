/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize walks
 * both trees with the recursive sizeOf and turns the byte total into text with formatSize.
 * clearAllCache deletes everything below each directory but keeps the directories themselves.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 本地缓存：应用的缓存目录（内部和外部）的大小和清空
 */
public class DataCleanManager {

    /** 缓存总大小，如 "0K"、"12.50KB"、"3.20MB" */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir returns null when shared storage is unavailable, and sizeOf counts a
        // null as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** 清空缓存目录里的内容 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Each child is emptied before it is deleted, because File.delete fails on a directory that is
     * not empty.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Below 1024 bytes the raw count is shown. For example, 1536 bytes gives 1.50KB and 3355443
     * bytes gives 3.20MB (3276.80 KB divided by 1024).
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size == 0 ? "0K" : size + "B";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024.0) + "GB";
    }
}
