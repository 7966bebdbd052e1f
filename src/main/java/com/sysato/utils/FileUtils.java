package com.sysato.utils;

import android.content.Context;

import com.sysato.MainApplication;

import java.io.File;

/**
 * App file locations.
 */
public class FileUtils {
    private FileUtils() {
    }

    /** Folder for temporary files (in the app's cache), created when missing. */
    public static String getTempPath() {
        Context context = MainApplication.getInstance();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
