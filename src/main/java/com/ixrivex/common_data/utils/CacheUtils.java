/*
 * Sizes and empties the app's internal and external cache folders. dirSize walks a folder
 * recursively, summing file lengths, and formatSize turns the total into a one-decimal K, M or G
 * label for a TextView. deleteContents removes everything beneath each folder but leaves the
 * folders themselves in place.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its internal and external cache folders.
 */
public class CacheUtils {

    public static void showCacheSize(Context context, TextView textView) {
        textView.setText(formatSize(dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir())));
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * e.g. 0 -> "0K", 2048 -> "2.0K", 5 * 1024 * 1024 -> "5.0M".
     */
    static String formatSize(long bytes) {
        // Units are 1024-based. Anything under 1024 bytes shows as 0K, and 1536 bytes shows as
        // 1.5K.
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024d);
    }

    private static long dirSize(File file) {
        // A null folder, such as a missing external cache dir, counts as zero bytes.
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
                size += dirSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null dir or a plain file yields null children, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before it is deleted, because File.delete does not remove a
            // directory that still has contents.
            deleteContents(child);
            child.delete();
        }
    }
}
