/*
 * Empties the app's internal cache directory and, when external storage is mounted, the external
 * one. Both directories themselves are kept.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用的缓存目录
 */
public class DataCleanManager {

    /**
     * 清除内部缓存和外部缓存目录中的文件
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or lost access, and then nothing is removed.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete only removes empty directories.
            // Failed deletes are ignored.
            if (child.isDirectory()) {
                deleteDirContent(child);
            }
            child.delete();
        }
    }
}
