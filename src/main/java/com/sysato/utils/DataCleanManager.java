/*
 * Measures and empties the internal and external cache folders by walking them recursively; the
 * size is summed in bytes and shown in K, M or GB.
 */
package com.sysato.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {
    private DataCleanManager() {
    }

    public static String getTotalCacheSize(Context context) {
        // The external cache dir can be null; size then adds 0.
        return formatSize(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles gives null for a plain file, whose own length is taken; an empty folder gives
        // an empty array and adds 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static void deleteContents(File dir) {
        // Children are emptied before their own delete, since File.delete fails on a folder with
        // content; the two cache roots themselves stay.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /** e.g. "0K", "12.50K", "3.20M", "1.05GB". */
    private static String formatSize(double bytes) {
        // Below 1 KB shows "0K": 512 bytes is 0.5 KB. 12800 bytes is 12.5 KB, shown "12.50K".
        double kb = bytes / 1024;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        // Megabytes from 1024 KB on; gigabytes once that reaches 1024 MB.
        double mb = kb / 1024;
        return mb < 1024 ? String.format(Locale.US, "%.2fM", mb) : String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
