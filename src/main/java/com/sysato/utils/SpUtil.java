/*
 * Thin String-typed wrappers over SPUtils: each method reads, writes or removes one key, passing
 * the given Context straight through.
 */
package com.sysato.utils;

import android.content.Context;

import com.sysato.activity.zixuangu.SPUtils;

/**
 * String settings of the user profile; stored through SPUtils.
 */
public class SpUtil {
    private SpUtil() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        // The result is cast, so whatever is stored under key must be a String.
        return (String) SPUtils.get(context, key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        SPUtils.put(context, key, value);
    }

    public static void clear(Context context, String key) {
        SPUtils.remove(context, key);
    }
}
