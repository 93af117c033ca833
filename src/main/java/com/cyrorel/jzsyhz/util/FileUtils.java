/*
 * Measures and clears the app's internal and external cache directories. getCacheSize sums file
 * lengths recursively and formats the total through DensityUtils. deleteCacheFile clears the
 * contents on a new thread and reports the combined result to the delegate on the main thread.
 */
package com.cyrorel.jzsyhz.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 应用缓存（内部和外部缓存目录）的大小和清理
 */
public class FileUtils {

    public interface FileUtilsDelegate {
        void onDeleteEnd(boolean isSuccess);
    }

    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null, for example when external storage is unavailable,
        // and folderSize counts null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return DensityUtils.fileSizeToString(size);
    }

    public static void deleteCacheFile(final Context context, final FileUtilsDelegate delegate) {
        new Thread() {
            @Override
            public void run() {
                // The non-short-circuit & runs the second deletion even when the first one fails.
                final boolean success = deleteChildren(context.getCacheDir()) & deleteChildren(context.getExternalCacheDir());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onDeleteEnd(success);
                    }
                });
            }
        }.start();
    }

    private static long folderSize(File file) {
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
                size += folderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteChildren(File dir) {
        boolean success = true;
        // Each subdirectory is emptied before its own delete, since a directory must be empty to
        // be deleted. The two cache roots themselves are kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    success &= deleteChildren(child);
                }
                success &= child.delete();
            }
        }
        return success;
    }
}
